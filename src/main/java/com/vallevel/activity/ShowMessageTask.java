package com.vallevel.activity;

/**
 * Runnable that shows the captured message through the lecture list's showMessage.
 */
class ShowMessageTask implements Runnable {
    final LectureFragment_ fragment;
    final String message;

    ShowMessageTask(LectureFragment_ fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }

    public void run() {
        LectureFragment_.runSuperShowMessage(this.fragment, this.message);
    }
}
