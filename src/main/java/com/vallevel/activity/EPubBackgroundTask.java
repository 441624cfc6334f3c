/*
 * Wraps the e-book download so the background executor can run it with the target path and the
 * full download URL.
 */
package com.vallevel.activity;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Runs the e-book download on the background executor.
 */
class EPubBackgroundTask extends BackgroundExecutor.Task {

    final EPubAutoActivity_ activity;
    final String filePath;
    final String downloadUrl;

    EPubBackgroundTask(EPubAutoActivity_ activity, String id, long delay, String serial, String filePath, String downloadUrl) {
        // The id, delay and serial go to the AndroidAnnotations task, which uses them to cancel,
        // postpone and queue it.
        super(id, delay, serial);
        this.activity = activity;
        this.filePath = filePath;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public void execute() {
        try {
            EPubAutoActivity_.runSuperExecuteInBackground(activity, filePath, downloadUrl);
        } catch (Throwable e) {
            // Any throwable is sent to the default uncaught exception handler.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
