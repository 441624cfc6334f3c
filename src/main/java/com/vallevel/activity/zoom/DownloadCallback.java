/*
 * Handles the download of a content file into targetFile. It clears the activity's downloading
 * flag and reports the local path, with the outcome, to onDownloadResult.
 */
package com.vallevel.activity.zoom;

import com.vallevel.core.FileCallback;
import cz.msebera.android.httpclient.Header;
import java.io.File;

/**
 * Download of a content file to its local path: onDownloadResult with the outcome.
 */
class DownloadCallback extends FileCallback {
    final SessionContentV3Activity activity;
    final File targetFile;
    final String localPath;

    DownloadCallback(SessionContentV3Activity activity, File targetFile, String localPath) {
        super(targetFile);
        this.activity = activity;
        this.targetFile = targetFile;
        this.localPath = localPath;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error, File file) {
        // The flag is cleared before the report in both branches, so onDownloadResult runs with
        // downloading already false.
        activity.downloading = false;
        // localPath is passed as both path arguments.
        activity.onDownloadResult(localPath, localPath, false);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File file) {
        activity.downloading = false;
        activity.onDownloadResult(localPath, localPath, true);
    }
}
