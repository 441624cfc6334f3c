package com.vallevel.activity;

import android.view.View;

/**
 * A click on a file slot picks a file to fill the slots.
 */
class FileBodyClickListener implements View.OnClickListener {
    final SessionContentV3Activity activity;

    FileBodyClickListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    /**
     * The clicked view is not used; any click on a file slot opens the same picker.
     */
    @Override
    public void onClick(View view) {
        activity.onFileUploadSelectClicked();
    }
}
