/*
 * Wraps the static accessCreateHubConnection call in a BackgroundExecutor task so that it runs off
 * the UI thread.
 */
package com.vallevel.activity;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Background task that connects the live session to its hub.
 */
class LoadContentTask extends BackgroundExecutor.Task {
    final LiveSessionContentActivity_ activity;

    LoadContentTask(LiveSessionContentActivity_ activity, String id, long delay, String serial) {
        // The id, delay and serial go unchanged to the base Task, which schedules the task by
        // them.
        super(id, delay, serial);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            LiveSessionContentActivity_.accessCreateHubConnection(activity);
        } catch (Throwable e) {
            // Any failure goes to the default uncaught-exception handler rather than ending
            // silently inside the executor.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
