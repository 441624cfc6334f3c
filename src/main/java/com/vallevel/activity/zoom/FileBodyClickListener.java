package com.vallevel.activity.zoom;

import android.view.View;

/**
 * A click on a file slot opens the file picker.
 */
class FileBodyClickListener implements View.OnClickListener {
    final SessionContentV3Activity activity;

    FileBodyClickListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        // The clicked slot is not passed on, so every slot that uses this listener opens the same
        // picker.
        activity.onFileUploadSelectClick();
    }
}
