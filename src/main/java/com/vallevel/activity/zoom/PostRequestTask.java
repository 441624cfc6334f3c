/*
 * Background task that sends a POST request by handing its stored url, params, tag, silent flag
 * and callback to the activity's static runSuperPostRequest.
 */
package com.vallevel.activity.zoom;

import org.androidannotations.api.BackgroundExecutor;

class PostRequestTask extends BackgroundExecutor.Task {
    final SessionContentV3Activity_ activity;
    final String url;
    final String params;
    final String tag;
    final boolean silent;
    /**
     * The result listener is passed on unchanged, and this task never calls it itself.
     */
    final SessionContentV3Activity.DownloadListener callback;

    PostRequestTask(SessionContentV3Activity_ activity, String id, long delay, String serial, String url, String params, String tag, boolean silent, SessionContentV3Activity.DownloadListener callback) {
        // id, delay and serial go to the task base, which schedules the run; the other arguments
        // are only stored.
        super(id, delay, serial);
        this.activity = activity;
        this.url = url;
        this.params = params;
        this.tag = tag;
        this.silent = silent;
        this.callback = callback;
    }

    @Override
    public void execute() {
        try {
            SessionContentV3Activity_.runSuperPostRequest(activity, url, params, tag, silent, callback);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
