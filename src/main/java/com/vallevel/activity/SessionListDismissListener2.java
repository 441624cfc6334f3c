/*
 * Click listener that dismisses the CourseBookPopup it was built with, whatever view was clicked.
 */
package com.vallevel.activity;

import android.view.View;

class SessionListDismissListener2 implements View.OnClickListener {

    final SessionListNewFragment.CourseBookPopup popup;

    SessionListDismissListener2(SessionListNewFragment.CourseBookPopup courseBookPopup) {
        this.popup = courseBookPopup;
    }

    @Override
    public void onClick(View v) {
        this.popup.dismiss();
    }
}
