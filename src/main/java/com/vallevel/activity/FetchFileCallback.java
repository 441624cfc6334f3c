package com.vallevel.activity;

import cz.msebera.android.httpclient.Header;
import com.vallevel.core.FileCallback;
import java.io.File;

/**
 * Shows the outcome of a shared file download and opens the file when it arrived.
 */
class FetchFileCallback extends FileCallback {
    final SessionContentV3Activity activity;
    final String url;

    FetchFileCallback(SessionContentV3Activity activity, String url) {
        super(null);
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File file) {
        // true tells the activity the file arrived and can be opened.
        activity.onFileDownloaded(file, true);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error, File file) {
        // The file is passed on failure too, with false, so the activity decides what to show.
        activity.onFileDownloaded(file, false);
    }
}
