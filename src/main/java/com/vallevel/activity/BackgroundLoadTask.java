/*
 * Task that calls the sessions screen's loadSessionStates on the background executor, passing its
 * id, delay and serial on to BackgroundExecutor.
 */
package com.vallevel.activity;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Runs the sessions screen's loadSessionStates on the background executor.
 */
class BackgroundLoadTask extends BackgroundExecutor.Task {

    final CertificateSessionsActivity_ activity;

    BackgroundLoadTask(CertificateSessionsActivity_ activity, String id, long delay, String serial) {
        super(id, delay, serial);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            CertificateSessionsActivity_.callLoadSessionStates(activity);
        } catch (Throwable e) {
            // Any throwable goes to the default uncaught-exception handler, so a failure on the
            // worker thread is reported like an uncaught crash instead of being lost.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
