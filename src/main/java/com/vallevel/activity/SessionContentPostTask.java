/*
 * Background task that calls the superclass submitAnswers through the activity's static bridge.
 * Any Throwable it raises is reported to the default uncaught exception handler.
 */
package com.vallevel.activity;

import org.androidannotations.api.BackgroundExecutor;

class SessionContentPostTask extends BackgroundExecutor.Task {

    private final SessionContentV3Activity_ activity;

    SessionContentPostTask(SessionContentV3Activity_ activity, String id, long delay, String tag) {
        // The id, delay and tag go unchanged to BackgroundExecutor, which uses them to schedule
        // the task and to find it again for cancellation.
        super(id, delay, tag);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            SessionContentV3Activity_.callSuperSubmitAnswers(activity);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

}
