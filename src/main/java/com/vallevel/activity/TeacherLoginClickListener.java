/*
 * A click calls the login activity's openTeacherLogin, and the clicked view is ignored.
 */
package com.vallevel.activity;

import android.view.View;

/**
 * Opens the teacher login page.
 */
class TeacherLoginClickListener implements View.OnClickListener {

    final LoginActivity_ activity;

    TeacherLoginClickListener(LoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openTeacherLogin();
    }
}
