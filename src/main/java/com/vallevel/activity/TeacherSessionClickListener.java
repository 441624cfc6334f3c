/*
 * Click listener bound to one teacher-session activity; every click, from any view, calls
 * onBackClicked.
 */
package com.vallevel.activity;

import android.view.View;

class TeacherSessionClickListener implements View.OnClickListener {

    private final TeacherSessionActivity_ activity;

    TeacherSessionClickListener(TeacherSessionActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackClicked();
    }

}
