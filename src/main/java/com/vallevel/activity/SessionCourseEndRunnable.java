/*
 * Runnable that, when run, calls the static showResults helper of SessionCourseEndActivity_v2_ for
 * the activity it holds.
 */
package com.vallevel.activity;

class SessionCourseEndRunnable implements Runnable {

    final SessionCourseEndActivity_v2_ activity;

    SessionCourseEndRunnable(SessionCourseEndActivity_v2_ activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        SessionCourseEndActivity_v2_.showResults(activity);
    }
}
