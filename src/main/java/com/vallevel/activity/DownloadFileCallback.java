/*
 * Turns the HTTP file download's events into percent progress and a final true or false for the
 * caller. The one-element result array is shared with the caller, so the outcome can be read after
 * the callback returns.
 */
package com.vallevel.activity;

import cz.msebera.android.httpclient.Header;
import com.vallevel.core.FileCallback;
import java.io.File;

/**
 * Reports a content file download to the caller's progress listener; result[0] keeps the outcome.
 */
class DownloadFileCallback extends FileCallback {
    final SessionContentV3Activity activity;
    final boolean[] result;
    final SessionContentV3Activity.ProgressListener progress;

    DownloadFileCallback(SessionContentV3Activity activity, File target, boolean[] result, SessionContentV3Activity.ProgressListener progress) {
        super(target);
        this.activity = activity;
        this.result = result;
        this.progress = progress;
    }

    @Override
    public void onProgress(long current, long total) {
        // A total of zero or less means the size is unknown, so no percentage is reported, which
        // also avoids dividing by zero.
        if (total > 0) {
            // The product is computed in long before the cast, so large files don't overflow; 512
            // of 2048 bytes gives 25.
            progress.onProgress((int) (current * 100 / total));
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File file) {
        result[0] = true;
        progress.onComplete(true);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error, File file) {
        result[0] = false;
        // this.file is the superclass's field, not the callback parameter; a partial download is
        // removed before failure is reported.
        if (this.file.exists()) {
            this.file.delete();
        }
        progress.onComplete(false);
    }
}
