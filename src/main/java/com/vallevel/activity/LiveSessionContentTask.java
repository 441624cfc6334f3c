/*
 * AndroidAnnotations background task that builds the hub connection for
 * LiveSessionContentActivity_ on the executor's thread.
 */
package com.vallevel.activity;

import org.androidannotations.api.BackgroundExecutor;

class LiveSessionContentTask extends BackgroundExecutor.Task {

    final LiveSessionContentActivity_ activity;

    LiveSessionContentTask(LiveSessionContentActivity_ liveSessionContentActivity_, String str, long j, String str2) {
        // The id, delay and serial arguments go unchanged to BackgroundExecutor.Task.
        super(str, j, str2);
        this.activity = liveSessionContentActivity_;
    }

    @Override
    public void execute() {
        try {
            this.activity.createHubConnection();
        } catch (Throwable e) {
            // Any Throwable goes to the default uncaught exception handler, so it is reported like
            // a crash instead of being lost inside the executor.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
