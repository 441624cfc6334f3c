/*
 * Background task that, when the executor runs it, calls the activity's static
 * refresh-session-state helper.
 */
package com.vallevel.activity.zoom;

import org.androidannotations.api.BackgroundExecutor;

class ActivityRefreshTask extends BackgroundExecutor.Task {
    final SessionContentV3Activity_ activity;

    ActivityRefreshTask(SessionContentV3Activity_ activity, String serial, long delay, String id) {
        super(serial, delay, id);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            SessionContentV3Activity_.runSuperRefreshSessionState(activity);
        } catch (Throwable e) {
            // Any Throwable is handed, with the current thread, to the default uncaught exception
            // handler.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
