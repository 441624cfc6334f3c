package com.vallevel.activity.zoom;

import android.content.DialogInterface;

/**
 * Yes to submitting the picked images: compresses and uploads them from the first.
 */
class ImageSubmitDialogListener implements DialogInterface.OnClickListener {
    final SessionContentV3Activity activity;

    ImageSubmitDialogListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Images start at index 0 through compressImageAt, whereas files go straight to
        // uploadImageAt.
        activity.compressImageAt(0);
    }
}
