/*
 * Handles a file download into target, then reports that same target, with the outcome, to
 * onFileDownloaded.
 */
package com.vallevel.activity.zoom;

import com.vallevel.core.FileCallback;
import cz.msebera.android.httpclient.Header;
import java.io.File;

/**
 * Download of a file to a chosen path: onFileDownloaded with the outcome.
 */
class FileDownloadHandler extends FileCallback {
    final SessionContentV3Activity activity;
    final File source;
    final File target;

    FileDownloadHandler(SessionContentV3Activity activity, File source, File target) {
        super(target);
        this.activity = activity;
        this.source = source;
        this.target = target;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error, File file) {
        // The stored target is reported rather than the callback's file argument, so on both
        // branches the activity receives the file it asked for.
        activity.onFileDownloaded(target, false);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File file) {
        activity.onFileDownloaded(target, true);
    }
}
