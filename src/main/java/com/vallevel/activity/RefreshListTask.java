/*
 * Redraws the lecture list when run, by going through the static bridge runSuperRefreshList with
 * the fragment held from construction.
 */
package com.vallevel.activity;

/**
 * Runnable that redraws the lecture list.
 */
class RefreshListTask implements Runnable {
    final LectureFragment_ fragment;

    RefreshListTask(LectureFragment_ fragment) {
        this.fragment = fragment;
    }

    public void run() {
        LectureFragment_.runSuperRefreshList(this.fragment);
    }
}
