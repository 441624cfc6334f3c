/*
 * Background task that loads the content at a stored index by calling the activity's static
 * runSuperLoadContentAt.
 */
package com.vallevel.activity.zoom;

import org.androidannotations.api.BackgroundExecutor;

class LoadContentAtTask extends BackgroundExecutor.Task {
    final SessionContentV3Activity_ activity;
    final int index;

    /**
     * id, delay and serial go to the AndroidAnnotations task base, which uses them to schedule the
     * run.
     */
    LoadContentAtTask(SessionContentV3Activity_ activity, String id, long delay, String serial, int index) {
        super(id, delay, serial);
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void execute() {
        try {
            SessionContentV3Activity_.runSuperLoadContentAt(activity, index);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
