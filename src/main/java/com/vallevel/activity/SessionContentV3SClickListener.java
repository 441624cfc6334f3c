/*
 * Click listener that calls onFullScreenOffClicked on the held SessionContentV3Activity_ for any
 * click, ignoring the clicked view.
 */
package com.vallevel.activity;

import android.view.View;

class SessionContentV3SClickListener implements View.OnClickListener {

    final SessionContentV3Activity_ activity;

    SessionContentV3SClickListener(SessionContentV3Activity_ sessionContentV3Activity_) {
        this.activity = sessionContentV3Activity_;
    }

    @Override
    public void onClick(View view) {
        this.activity.onFullScreenOffClicked();
    }
}
