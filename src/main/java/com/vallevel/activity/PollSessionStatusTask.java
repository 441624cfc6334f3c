/*
 * Runs the static callSuperPollSessionStatus for the activity captured at construction, on the
 * executor's thread rather than the UI thread.
 */
package com.vallevel.activity;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Background task of SessionContentV3Activity_ that runs the activity's sendHeartBeat.
 */
class PollSessionStatusTask extends BackgroundExecutor.Task {
    final SessionContentV3Activity_ activity;

    PollSessionStatusTask(SessionContentV3Activity_ activity, String id, long delay, String serial) {
        // The base Task keeps id, delay and serial for scheduling and cancelling.
        super(id, delay, serial);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            SessionContentV3Activity_.callSuperPollSessionStatus(activity);
        } catch (Throwable e) {
            // Any Throwable, errors included, is reported through the default uncaught-exception
            // handler, as if it had escaped the thread.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
