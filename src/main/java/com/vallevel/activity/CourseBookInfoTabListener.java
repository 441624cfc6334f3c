/*
 * Switches the course book info screen to its lesson panel and hides the description panel.
 */
package com.vallevel.activity;

import android.view.View;

class CourseBookInfoTabListener implements View.OnClickListener {
  final CourseBookInfoActivity activity;

  CourseBookInfoTabListener(CourseBookInfoActivity activity) {
    this.activity = activity;
  }

  public void onClick(View view) {
    // 33 equals View.FOCUS_UP, so the scroll view jumps to its top before the panels swap.
    this.activity.rightScrollView.fullScroll(33);
    this.activity.lessonLayout.setVisibility(View.VISIBLE);
    this.activity.descLayout.setVisibility(View.GONE);
  }
}
