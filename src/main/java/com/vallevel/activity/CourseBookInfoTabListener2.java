/*
 * Switches the course book info screen to its description panel and hides the lesson panel.
 */
package com.vallevel.activity;

import android.view.View;

class CourseBookInfoTabListener2 implements View.OnClickListener {
  final CourseBookInfoActivity activity;

  CourseBookInfoTabListener2(CourseBookInfoActivity activity) {
    this.activity = activity;
  }

  public void onClick(View view) {
    // 33 equals View.FOCUS_UP, so the scroll view jumps to its top before the panels swap.
    this.activity.rightScrollView.fullScroll(33);
    this.activity.descLayout.setVisibility(View.VISIBLE);
    this.activity.lessonLayout.setVisibility(View.GONE);
  }
}
