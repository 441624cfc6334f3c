/*
 * Background task that asks for the content status by calling the activity's static
 * runSuperRequestContentStatus.
 */
package com.vallevel.activity.zoom;

import org.androidannotations.api.BackgroundExecutor;

class RequestContentStatusTask extends BackgroundExecutor.Task {
    final SessionContentV3Activity_ activity;

    RequestContentStatusTask(SessionContentV3Activity_ activity, String id, long delay, String serial) {
        // id, delay and serial go to the AndroidAnnotations task base, which uses them to schedule
        // the run.
        super(id, delay, serial);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            SessionContentV3Activity_.runSuperRequestContentStatus(activity);
        } catch (Throwable e) {
            // Failures go to the default uncaught exception handler rather than being lost in the
            // executor.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
