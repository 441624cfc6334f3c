package com.vallevel.activity;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Background task that lays the lecture list out again for the captured item height; failures go
 * to the default uncaught-exception handler.
 */
class LoadSectionTask extends BackgroundExecutor.Task {
    final LectureFragment_ fragment;
    final int index;

    LoadSectionTask(LectureFragment_ fragment, String id, long delay, String serial, int index) {
        super(id, delay, serial);
        this.fragment = fragment;
        // The value is captured at scheduling time and passed unchanged to runSuperLoadSection
        // when the task runs.
        this.index = index;
    }

    @Override
    public void execute() {
        try {
            LectureFragment_.runSuperLoadSection(this.fragment, this.index);
        } catch (Throwable e) {
            // Any Throwable, errors included, is reported as an uncaught crash rather than lost
            // inside the executor.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
