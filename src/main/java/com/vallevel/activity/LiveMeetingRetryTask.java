/*
 * Background executor task for the meeting screen. execute calls the static retryConnect, and any
 * Throwable goes to the default uncaught exception handler instead of being lost in the executor.
 */
package com.vallevel.activity;

import org.androidannotations.api.BackgroundExecutor;

class LiveMeetingRetryTask extends BackgroundExecutor.Task {
    final LiveMeetingActivity_ activity;

    LiveMeetingRetryTask(LiveMeetingActivity_ activity, String id, long delay, String serial) {
        super(id, delay, serial);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            LiveMeetingActivity_.retryConnect(activity);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
