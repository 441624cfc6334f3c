/*
 * Handles a file download and passes the file reported by the callback, with the outcome, to
 * onFileDownloaded.
 */
package com.vallevel.activity.zoom;

import com.vallevel.core.FileCallback;
import cz.msebera.android.httpclient.Header;
import java.io.File;

/**
 * Download of a file into the download folder: onFileDownloaded with the outcome.
 */
class FileDownloadCallback extends FileCallback {
    final SessionContentV3Activity activity;
    final String fileUrl;

    FileDownloadCallback(SessionContentV3Activity activity, String fileUrl) {
        // No target file is given to the parent. The file argument the callbacks receive is what
        // reaches the activity, on both success and failure.
        super(null);
        this.activity = activity;
        this.fileUrl = fileUrl;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error, File file) {
        activity.onFileDownloaded(file, false);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File file) {
        activity.onFileDownloaded(file, true);
    }
}
