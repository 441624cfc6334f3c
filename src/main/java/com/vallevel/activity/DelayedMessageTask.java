package com.vallevel.activity;

/**
 * Runnable, posted one second late, that runs the lecture list's delayed step with the captured
 * pair (the download progress poll of a session id and its timestamp).
 */
class DelayedMessageTask implements Runnable {
    final LectureFragment_ fragment;
    final String first;
    final String second;

    DelayedMessageTask(LectureFragment_ fragment, String first, String second) {
        this.fragment = fragment;
        this.first = first;
        this.second = second;
    }

    public void run() {
        // The pair was captured when the task was posted, so later changes in the fragment do not
        // reach this run.
        LectureFragment_.runSuperShowDelayedMessage(this.fragment, this.first, this.second);
    }
}
