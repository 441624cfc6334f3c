/*
 * Background task carrying one string, which it passes to the activity's static request-by-URL
 * helper when the executor runs it.
 */
package com.vallevel.activity.zoom;

import org.androidannotations.api.BackgroundExecutor;

class SessionFetchTask extends BackgroundExecutor.Task {
    final SessionContentV3Activity_ activity;

    final String value;

    SessionFetchTask(SessionContentV3Activity_ activity, String serial, long delay, String id, String value) {
        super(serial, delay, id);
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void execute() {
        try {
            SessionContentV3Activity_.runSuperRequestByUrl(activity, value);
        } catch (Throwable e) {
            // Any Throwable is handed, with the current thread, to the default uncaught exception
            // handler.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
