package com.vallevel.activity;

import android.view.View;
import android.widget.AdapterView;

import com.vallevel.domain.CourseBookChapter;
import com.vallevel.standard.activity.ResourceIds;

class CourseBookInfoItemClickListener implements AdapterView.OnItemClickListener {
  final CourseBookInfoActivity activity;

  CourseBookInfoItemClickListener(CourseBookInfoActivity paramCourseBookInfoActivity) {
    this.activity = paramCourseBookInfoActivity;
  }

  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
    // The guard key combines the list id and the position, so repeated taps on the same row are
    // ignored while other rows still respond.
    if (this.activity.getBaseHelper().clickGuard.isDuplicate(ResourceIds.ViewIds.courseBookInfoLessonList + "_" + paramInt))
      return;
    CourseBookChapter localCourseBookChapter = this.activity.lessonAdapter.getItem(paramInt);
    this.activity.confirmOpenLesson(localCourseBookChapter);
  }
}
