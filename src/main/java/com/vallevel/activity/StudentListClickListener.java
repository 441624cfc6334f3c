/*
 * Click listener that calls onBackClicked on the captured activity, whichever view was clicked.
 */
package com.vallevel.activity;

import android.view.View;

class StudentListClickListener
    implements View.OnClickListener
{

    final StudentListActivity_ activity;

    StudentListClickListener(StudentListActivity_ a) {
        activity = a;
    }

    public void onClick(View view) {
        activity.onBackClicked();
    }
}
