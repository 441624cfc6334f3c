package com.vallevel.activity;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Background task that builds the lecture list; failures go to the default uncaught-exception
 * handler.
 */
class LoadLecturesTask extends BackgroundExecutor.Task {
    final LectureFragment_ fragment;

    LoadLecturesTask(LectureFragment_ fragment, String id, long delay, String serial) {
        // The id lets the task be cancelled, the delay is in milliseconds, and tasks with the same
        // serial run one at a time.
        super(id, delay, serial);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        try {
            LectureFragment_.runSuperLoadLectures(this.fragment);
        } catch (Throwable e) {
            // Any Throwable is reported as an uncaught crash rather than lost in the executor.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
