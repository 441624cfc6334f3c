/*
 * Receives the result of writing one downloaded content file into the local cache and tells the
 * activity that the step for that URL is finished. Success and failure both pass true to
 * putStepStatus for the same fileUrl, so the outcome of the download does not change how the step
 * is reported.
 */
package com.vallevel.activity.zoom;

import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.vallevel.core.RedirectHandler;
import cz.msebera.android.httpclient.Header;
import java.io.File;

/**
 * Download of a content file into the local cache: either way the step is marked done (a failed file is removed first).
 */
class ContentLoadCallback extends FileAsyncHttpResponseHandler {
    final SessionContentV3Activity activity;
    final File localFile;
    final String fileUrl;
    final RedirectHandler redirectHandler;
    final String mimeType;
    final String fileId;

    ContentLoadCallback(SessionContentV3Activity activity, File localFile, String fileUrl, RedirectHandler redirectHandler, String mimeType, String fileId) {
        // The parent handler writes the response body into localFile.
        super(localFile);
        this.activity = activity;
        this.localFile = localFile;
        this.fileUrl = fileUrl;
        this.redirectHandler = redirectHandler;
        this.mimeType = mimeType;
        this.fileId = fileId;
    }
    @Override
    public void onSuccess(int statusCode, Header[] headers, File file) {
        activity.putStepStatus(fileUrl, true);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
        // A failed transfer may leave a partial file behind, so it is deleted. Its existence is
        // checked first because the handler's file argument may be null.
        if (file != null && file.exists()) {
            file.delete();
        }
        activity.putStepStatus(fileUrl, true);
    }
}
