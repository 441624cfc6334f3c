/*
 * Handles the reply to a stop request. Success and failure both go through finish, which resets
 * the fragment and then reports the outcome to an optional result callback.
 */
package com.vallevel.activity;

import com.vallevel.core.ResponseCallback;

import cz.msebera.android.httpclient.Header;

/**
 * Ends the course book download once the service has stopped it, then reports whether the stop
 * request went through.
 */
class StopDownloadCallback implements ResponseCallback {

    final CourseBookListFragment fragment;
    final CourseBookListFragment.ResultCallback callback;

    StopDownloadCallback(CourseBookListFragment fragment, CourseBookListFragment.ResultCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        finish(false);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        finish(true);
    }

    /**
     * Both flags are cleared and the dialog is dismissed before the callback runs, so the callback
     * sees the fragment idle. A null callback skips only the report.
     */
    void finish(boolean stopped) {
        fragment.downloading = false;
        fragment.stopping = false;
        fragment.dismissDialog();
        if (callback != null) callback.onResult(stopped);
    }
}
