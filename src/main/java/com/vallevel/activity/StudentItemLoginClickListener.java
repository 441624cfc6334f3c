/*
 * Click listener that forwards any click to the activity's back handler, ignoring which view was
 * clicked.
 */
package com.vallevel.activity;

import android.view.View;

class StudentItemLoginClickListener implements View.OnClickListener {
    final StudentItemLoginActivity_ activity;

    StudentItemLoginClickListener(StudentItemLoginActivity_ studentItemLoginActivity_) {
        this.activity = studentItemLoginActivity_;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackClicked();
    }
}
