/*
 * AndroidAnnotations background task that calls
 * SessionContentV3Activity_.callSuperLoadStudentAnswers. The id, delay and tag go to
 * BackgroundExecutor.Task, and any Throwable reaches the default uncaught exception handler.
 */
package com.vallevel.activity;

import org.androidannotations.api.BackgroundExecutor;

class SessionContentRefreshTask extends BackgroundExecutor.Task {

    final SessionContentV3Activity_ activity;

    SessionContentRefreshTask(SessionContentV3Activity_ activity, String id, long delay, String tag) {
        super(id, delay, tag);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            SessionContentV3Activity_.callSuperLoadStudentAnswers(activity);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
