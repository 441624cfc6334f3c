/*
 * Sends every click, regardless of view, to onBackClick on the SessionCourseEndActivity_ passed in
 * when the listener was made.
 */
package com.vallevel.activity;

import android.view.View;

/**
 * Closes the results screen.
 */
class SessionCourseEndBackClickListener implements View.OnClickListener {

    final SessionCourseEndActivity_ activity;

    SessionCourseEndBackClickListener(SessionCourseEndActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackClick();
    }
}
