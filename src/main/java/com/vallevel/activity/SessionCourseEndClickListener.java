/*
 * Click listener that forwards any tap to the course end activity's onEmptyLessonClicked handler,
 * ignoring the clicked view.
 */
package com.vallevel.activity;

import android.view.View;

class SessionCourseEndClickListener implements View.OnClickListener {

    final SessionCourseEndActivity_v2_ activity;

    SessionCourseEndClickListener(SessionCourseEndActivity_v2_ activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onEmptyLessonClicked();
    }
}
