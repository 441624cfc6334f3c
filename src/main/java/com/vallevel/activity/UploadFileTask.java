/*
 * A BackgroundExecutor task that, when the executor runs it, hands a URL and a file to
 * SessionContentV3Activity_.callSuperUploadFile.
 */
package com.vallevel.activity;

import java.io.File;
import org.androidannotations.api.BackgroundExecutor;

/**
 * Background task of SessionContentV3Activity_ that runs the activity's downloadToFile.
 */
class UploadFileTask extends BackgroundExecutor.Task {
    final SessionContentV3Activity_ activity;
    final String url;
    final File file;

    UploadFileTask(SessionContentV3Activity_ activity, String id, long delay, String serial, String url, File file) {
        // The id, delay and serial go to BackgroundExecutor.Task, which uses them to schedule the
        // task and to order tasks that share a serial.
        super(id, delay, serial);
        this.activity = activity;
        this.url = url;
        this.file = file;
    }

    @Override
    public void execute() {
        try {
            SessionContentV3Activity_.callSuperUploadFile(activity, url, file);
        } catch (Throwable e) {
            // A throwable from the call goes to the default uncaught exception handler instead of
            // ending inside the executor unseen.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
