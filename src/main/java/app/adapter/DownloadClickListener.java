/*
 * Downloads or deletes one chapter by id when its status icon is tapped, through the adapter's
 * context when that context is a CourseBookInfoActivity. A chapter not yet downloaded is
 * downloaded and a downloaded one is deleted; with any other context the tap does nothing.
 */
package app.adapter;

import android.view.View;

import com.vallevel.activity.CourseBookInfoActivity;

class DownloadClickListener implements View.OnClickListener {
    final CourseBookLessonAdapter owner;
    final com.vallevel.domain.CourseBookChapter lesson;

    DownloadClickListener(CourseBookLessonAdapter owner, com.vallevel.domain.CourseBookChapter lesson) {
        this.owner = owner;
        this.lesson = lesson;
    }

    @Override
    public void onClick(View view) {
        if (owner.context instanceof CourseBookInfoActivity) {
            if (!lesson.isDownloaded()) {
                ((CourseBookInfoActivity) owner.context).downloadCourseBook(lesson.getId());
            } else {
                ((CourseBookInfoActivity) owner.context).deleteCourseBook(lesson.getId());
            }
        }

    }
}
