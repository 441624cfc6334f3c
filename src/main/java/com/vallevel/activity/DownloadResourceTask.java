/*
 * Lets the background executor run the activity's resource download through the generated class's
 * static bridge.
 */
package com.vallevel.activity;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Background task of SessionContentV3Activity_ that runs the activity's fetchFileAsync.
 */
class DownloadResourceTask extends BackgroundExecutor.Task {
    final SessionContentV3Activity_ activity;
    final String url;

    /**
     * The id, delay and serial are passed on to the AndroidAnnotations task, which uses them to
     * cancel, postpone and order tasks.
     */
    DownloadResourceTask(SessionContentV3Activity_ activity, String id, long delay, String serial, String url) {
        super(id, delay, serial);
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void execute() {
        try {
            SessionContentV3Activity_.callSuperDownloadResource(activity, url);
        } catch (Throwable e) {
            // Any throwable is sent to the default uncaught exception handler rather than being
            // lost on the executor thread.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
