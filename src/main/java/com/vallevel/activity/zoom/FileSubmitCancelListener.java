package com.vallevel.activity.zoom;

import android.content.DialogInterface;

/**
 * Files are still to be submitted: back to the file tool.
 */
class FileSubmitCancelListener implements DialogInterface.OnClickListener {
    final SessionContentV3Activity activity;

    FileSubmitCancelListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Declining goes through onFileToolClick, the same path as the file tool button.
        activity.onFileToolClick();
    }
}
