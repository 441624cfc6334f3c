/*
 * Background task that holds a name and a file and, when executed, passes them in that order to
 * the activity's static upload helper.
 */
package com.vallevel.activity.zoom;

import java.io.File;

import org.androidannotations.api.BackgroundExecutor;

class SessionFileTask extends BackgroundExecutor.Task {
    final SessionContentV3Activity_ activity;

    final File file;

    final String name;

    SessionFileTask(SessionContentV3Activity_ activity, String serial, long delay, String id, String name, File file) {
        // serial, delay and id go straight to the executor task, which uses them to schedule the
        // work.
        super(serial, delay, id);
        this.activity = activity;
        this.name = name;
        this.file = file;
    }

    @Override
    public void execute() {
        try {
            SessionContentV3Activity_.runSuperUploadFile(activity, name, file);
        } catch (Throwable e) {
            // Any Throwable is handed, with the current thread, to the default uncaught exception
            // handler.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
