package com.vallevel.activity.zoom;

import android.view.View;

/**
 * A click on the file list opens the file upload panel.
 */
class FileLayoutClickListener implements View.OnClickListener {
    final SessionContentV3Activity activity;

    FileLayoutClickListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        // The clicked view is not passed on; every click opens the same panel.
        activity.onFileUploadMainClick();
    }
}
