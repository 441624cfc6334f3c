/*
 * Reports how a document download ended by calling the activity's onFileDownloaded with the stored
 * target and true or false. The file given to the superclass receives the bytes, while target is
 * only what gets reported.
 */
package com.vallevel.activity;

import cz.msebera.android.httpclient.Header;
import com.vallevel.core.FileCallback;
import java.io.File;

/**
 * Shows the outcome of a document download and opens the file when it arrived.
 */
class FileDownloadCallback extends FileCallback {
    final SessionContentV3Activity activity;
    final File target;

    FileDownloadCallback(SessionContentV3Activity activity, File file, File target) {
        super(file);
        this.activity = activity;
        this.target = target;
    }

    /**
     * Status and headers are not read, so any response the superclass treats as success counts as
     * a completed download.
     */
    @Override
    public void onSuccess(int statusCode, Header[] headers, File file) {
        activity.onFileDownloaded(target, true);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error, File file) {
        activity.onFileDownloaded(target, false);
    }
}
