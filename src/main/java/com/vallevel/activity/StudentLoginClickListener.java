package com.vallevel.activity;

import android.view.View;

/**
 * Signs the student in with the typed user name and password.
 */
class StudentLoginClickListener implements View.OnClickListener {

    final LoginActivity_ activity;

    StudentLoginClickListener(LoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Reads nothing itself; the typed name and password are read by the activity.
        activity.loginStudent();
    }
}
