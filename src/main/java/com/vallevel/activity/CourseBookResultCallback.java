/*
 * Receives a true/false result from ConnectHelper and picks the next step on the course-book
 * activity.
 */
package com.vallevel.activity;

import com.vallevel.core.ConnectHelper;

class CourseBookResultCallback
    implements ConnectHelper.ResultCallback {

    final CourseBookInfoActivity activity;

    CourseBookResultCallback(CourseBookInfoActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onResult(boolean flag) {
        // True fetches the course book again; false only refreshes the lessons, passing false to
        // refreshLessons.
        if (flag) {
            activity.fetchCourseBook();
        } else {
            activity.refreshLessons(false);
        }
    }
}
