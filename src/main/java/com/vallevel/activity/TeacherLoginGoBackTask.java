package com.vallevel.activity;

/**
 * Goes back one page in the teacher login page, on the UI thread.
 */
class TeacherLoginGoBackTask implements Runnable {

    final TeacherLoginActivity_ activity;

    TeacherLoginGoBackTask(TeacherLoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Carries no state; it only moves the call onto the thread that runs it.
        TeacherLoginActivity_.accessGoBack2(activity);
    }
}
