/*
 * Background task with two strings, first and second, which it passes in that order to the
 * activity's static download helper when the executor runs it.
 */
package com.vallevel.activity.zoom;

import org.androidannotations.api.BackgroundExecutor;

class SessionUpdateTask extends BackgroundExecutor.Task {
    final SessionContentV3Activity_ activity;

    final String first;

    final String second;

    SessionUpdateTask(SessionContentV3Activity_ activity, String serial, long delay, String id, String first, String second) {
        super(serial, delay, id);
        this.activity = activity;
        this.first = first;
        this.second = second;
    }

    @Override
    public void execute() {
        try {
            SessionContentV3Activity_.runSuperDownloadFile(activity, first, second);
        } catch (Throwable e) {
            // Any Throwable is handed, with the current thread, to the default uncaught exception
            // handler.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
