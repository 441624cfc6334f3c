/*
 * Forwards a click on its view to onFileUploadBtnClick of the activity it was created with, and
 * holds no other state.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class FileUploadBtnClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    FileUploadBtnClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onFileUploadBtnClick();
    }
}
