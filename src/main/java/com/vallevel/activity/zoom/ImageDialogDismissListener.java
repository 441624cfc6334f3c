/*
 * When the picture dialog is dismissed, the activity's imageDialog reference is cleared, so the
 * activity no longer holds the closed dialog.
 */
package com.vallevel.activity.zoom;

import android.content.DialogInterface;

/**
 * The picture dialog closed: it is forgotten.
 */
class ImageDialogDismissListener implements DialogInterface.OnDismissListener {
    final SessionContentV3Activity activity;

    ImageDialogDismissListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.imageDialog = null;
    }
}
