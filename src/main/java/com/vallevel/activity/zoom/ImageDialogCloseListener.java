/*
 * A click dismisses the dialog currently held in imageDialog. That field must not be null when the
 * click arrives.
 */
package com.vallevel.activity.zoom;

import android.view.View;

/**
 * Closes the picture dialog.
 */
class ImageDialogCloseListener implements View.OnClickListener {
    final SessionContentV3Activity activity;

    ImageDialogCloseListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.imageDialog.dismiss();
    }
}
