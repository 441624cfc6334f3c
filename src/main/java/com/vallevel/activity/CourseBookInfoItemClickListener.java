/*
 * Asks the user to confirm opening a lesson when a row of the course book lesson list is tapped,
 * after repeated taps are filtered out.
 */
package com.vallevel.activity;

import android.view.View;
import android.widget.AdapterView;

import com.vallevel.domain.CourseBookChapter;
import com.vallevel.standard.activity.ResourceIds;

class CourseBookInfoItemClickListener implements AdapterView.OnItemClickListener {
  final CourseBookInfoActivity activity;

  CourseBookInfoItemClickListener(CourseBookInfoActivity activity) {
    this.activity = activity;
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The guard key joins the list view id with the position, so row 3 gives "<id>_3" and
    // duplicates are judged per row.
    if (this.activity.getBaseHelper().clickGuard.isDuplicate(ResourceIds.ViewIds.courseBookInfoLessonList + "_" + position))
      return;
    CourseBookChapter chapter = this.activity.lessonAdapter.getItem(position);
    this.activity.confirmOpenLesson(chapter);
  }
}
