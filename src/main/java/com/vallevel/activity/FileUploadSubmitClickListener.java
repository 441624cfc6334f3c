/*
 * Click listener that holds the underscore subclass of the activity; each click calls
 * onFileUploadSubmitClicked, and the clicked view is not read.
 */
package com.vallevel.activity;

import android.view.View;

/**
 * Forwards a click to the activity's onFileUploadSubmitClicked.
 */
class FileUploadSubmitClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    FileUploadSubmitClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onFileUploadSubmitClicked();
    }
}
