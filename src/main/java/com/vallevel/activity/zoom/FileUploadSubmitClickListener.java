/*
 * Forwards a click on its view to onFileUploadSubmitClick of the activity it was created with, and
 * holds no other state.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class FileUploadSubmitClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    FileUploadSubmitClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onFileUploadSubmitClick();
    }
}
