/*
 * When the picture dialog is cancelled, the activity's imageDialog reference is cleared, so the
 * activity no longer holds the closed dialog.
 */
package com.vallevel.activity.zoom;

import android.content.DialogInterface;

/**
 * The picture dialog was cancelled: it is forgotten.
 */
class ImageDialogCancelListener implements DialogInterface.OnCancelListener {
    final SessionContentV3Activity activity;

    ImageDialogCancelListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onCancel(DialogInterface dialog) {
        activity.imageDialog = null;
    }
}
