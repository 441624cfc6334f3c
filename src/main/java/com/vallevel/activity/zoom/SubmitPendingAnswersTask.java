/*
 * Background task that sends the answers still waiting by calling the activity's static
 * runSuperSubmitPendingAnswers.
 */
package com.vallevel.activity.zoom;

import org.androidannotations.api.BackgroundExecutor;

class SubmitPendingAnswersTask extends BackgroundExecutor.Task {
    final SessionContentV3Activity_ activity;

    SubmitPendingAnswersTask(SessionContentV3Activity_ activity, String id, long delay, String serial) {
        // id, delay and serial go to the AndroidAnnotations task base, which uses them to schedule
        // the run.
        super(id, delay, serial);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            SessionContentV3Activity_.runSuperSubmitPendingAnswers(activity);
        } catch (Throwable e) {
            // Failures go to the default uncaught exception handler rather than being lost in the
            // executor.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
