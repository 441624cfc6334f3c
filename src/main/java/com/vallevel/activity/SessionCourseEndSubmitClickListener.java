/*
 * Sends every click, whichever view it came from, to onSubmitResultsClicked on the
 * SessionCourseEndActivity_v2_ passed to the constructor.
 */
package com.vallevel.activity;

import android.view.View;

/**
 * Leaves the results screen from its back link.
 */
class SessionCourseEndSubmitClickListener implements View.OnClickListener {
    final SessionCourseEndActivity_v2_ activity;

    SessionCourseEndSubmitClickListener(SessionCourseEndActivity_v2_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onSubmitResultsClicked();
    }
}
