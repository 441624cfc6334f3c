/*
 * Click listener for the lesson content screen that calls onExitLessonClicked on the activity for
 * any click, whatever view received it.
 */
package com.vallevel.activity;

import android.view.View;

class SessionContentClickListener4 implements android.view.View.OnClickListener {

    final SessionContentV3Activity_ activity;

    SessionContentClickListener4(SessionContentV3Activity_ sessioncontentv3activity_) {
        activity = sessioncontentv3activity_;
    }

    @Override
    public void onClick(View view) {
        activity.onExitLessonClicked();
    }
}
