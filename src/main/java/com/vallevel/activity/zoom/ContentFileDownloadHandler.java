/*
 * Hands target to FileCallback, which receives the download, and writes the outcome into
 * success[0], a one-element array the caller passes in and can read afterwards. The listener here
 * only receives progress, as a whole percentage; its other callbacks are not called from this
 * class.
 */
package com.vallevel.activity.zoom;

import com.vallevel.core.FileCallback;
import cz.msebera.android.httpclient.Header;
import java.io.File;

/**
 * Download of a content file the listener waits for: records the outcome in the shared flag and reports progress.
 */
class ContentFileDownloadHandler extends FileCallback {
    final SessionContentV3Activity activity;
    final File target;
    final boolean[] success;
    final SessionContentV3Activity.DownloadListener listener;

    ContentFileDownloadHandler(SessionContentV3Activity activity, File target, boolean[] success, SessionContentV3Activity.DownloadListener listener) {
        super(target);
        this.activity = activity;
        this.target = target;
        this.success = success;
        this.listener = listener;
    }

    @Override
    public void onProgress(long current, long total) {
        // A total of zero or less, as when the size is unknown, skips reporting and avoids
        // dividing by zero; e.g. 512 of 2048 bytes gives 512 × 100 / 2048 = 25.
        if (total > 0) {
            listener.onProgress((int) (current * 100 / total));
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error, File file) {
        success[0] = false;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File file) {
        success[0] = true;
    }
}
