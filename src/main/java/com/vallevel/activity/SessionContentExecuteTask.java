/*
 * Background task that calls the superclass submitQuestion for one index through the activity's
 * static bridge. It is scheduled with the id, delay and tag given to BackgroundExecutor.
 */
package com.vallevel.activity;

import org.androidannotations.api.BackgroundExecutor;

class SessionContentExecuteTask extends BackgroundExecutor.Task {

    private final int index;

    private final SessionContentV3Activity_ activity;

    SessionContentExecuteTask(SessionContentV3Activity_ activity, String id, long delay, String tag, int index) {
        super(id, delay, tag);
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void execute() {
        try {
            // Any Throwable, errors included, is passed to the default uncaught exception handler
            // so it is reported as uncaught.
            SessionContentV3Activity_.callSuperSubmitQuestion(activity, index);
        } catch (Throwable e) {Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

}
