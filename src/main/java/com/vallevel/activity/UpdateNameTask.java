package com.vallevel.activity;

/**
 * Runnable that passes the captured session id to the lecture list's updateName.
 */
class UpdateNameTask implements Runnable {
    final LectureFragment_ fragment;
    final String name;

    UpdateNameTask(LectureFragment_ fragment, String name) {
        this.fragment = fragment;
        this.name = name;
    }

    public void run() {
        // Hands the captured name to the fragment's updateName through the static accessor.
        LectureFragment_.runSuperUpdateName(this.fragment, this.name);
    }
}
