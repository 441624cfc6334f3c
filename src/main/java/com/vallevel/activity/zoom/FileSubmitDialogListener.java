package com.vallevel.activity.zoom;

import android.content.DialogInterface;

/**
 * Yes to submitting the picked files: uploads them from the first.
 */
class FileSubmitDialogListener implements DialogInterface.OnClickListener {
    final SessionContentV3Activity activity;

    FileSubmitDialogListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Upload always begins at index 0, so a second yes starts again from the first file.
        activity.uploadImageAt(0);
    }
}
