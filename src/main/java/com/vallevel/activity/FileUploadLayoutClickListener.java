/*
 * Click listener that holds the plain SessionContentV3Activity; each click calls
 * onFileUploadMainClicked, and the clicked view is not read.
 */
package com.vallevel.activity;

import android.view.View;

/**
 * Forwards a click to the activity's onFileUploadMainClicked.
 */
class FileUploadLayoutClickListener implements View.OnClickListener {
    final SessionContentV3Activity activity;

    FileUploadLayoutClickListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onFileUploadMainClicked();
    }
}
