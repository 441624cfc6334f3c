package com.vallevel.activity;

import android.content.DialogInterface;

import com.vallevel.domain.CourseBookChapter;

/**
 * "Continue" on the prompt before a lesson is unpacked from the SD card opens the lesson.
 */
class LessonOpenConfirmListener implements DialogInterface.OnClickListener {

    final CourseBookInfoActivity activity;
    final CourseBookChapter chapter;

    LessonOpenConfirmListener(CourseBookInfoActivity activity, CourseBookChapter chapter) {
        this.activity = activity;
        this.chapter = chapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Which button was pressed is not checked; any button bound to this listener opens the
        // lesson.
        activity.openLesson(chapter);
    }
}
