/*
 * Click listener that forwards each click to onScrollDownClick on the held
 * CourseBookInfoActivity_, ignoring which view was clicked.
 */
package com.vallevel.activity;

import android.view.View;

class CourseBookInfoFourthClickListener implements View.OnClickListener {

    final CourseBookInfoActivity_ activity;

    CourseBookInfoFourthClickListener(CourseBookInfoActivity_ courseBookInfoActivity_) {
        this.activity = courseBookInfoActivity_;
    }

    @Override
    public void onClick(View view) {
        this.activity.onScrollDownClick();
    }
}
