/*
 * Click listener that forwards any click to onBackClick on the held CourseBookInfoActivity_; the
 * clicked view is ignored.
 */
package com.vallevel.activity;

import android.view.View;

class CourseBookInfoFirstClickListener implements View.OnClickListener {

    final CourseBookInfoActivity_ activity;

    CourseBookInfoFirstClickListener(CourseBookInfoActivity_ courseBookInfoActivity_) {
        this.activity = courseBookInfoActivity_;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackClick();
    }
}
