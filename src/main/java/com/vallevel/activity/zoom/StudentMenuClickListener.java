/*
 * Click listener that sends every tap to the activity's onStudentMenuClick handler, whatever view
 * was tapped.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class StudentMenuClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    StudentMenuClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onStudentMenuClick();
    }
}
