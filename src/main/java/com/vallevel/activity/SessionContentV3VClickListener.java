/*
 * Click listener that calls onImgUploadLibClicked on the held SessionContentV3Activity_ for any
 * click, ignoring the view.
 */
package com.vallevel.activity;

import android.view.View;

class SessionContentV3VClickListener implements View.OnClickListener {

    final SessionContentV3Activity_ activity;

    SessionContentV3VClickListener(SessionContentV3Activity_ sessionContentV3Activity_) {
        this.activity = sessionContentV3Activity_;
    }

    @Override
    public void onClick(View view) {
        this.activity.onImgUploadLibClicked();
    }
}
