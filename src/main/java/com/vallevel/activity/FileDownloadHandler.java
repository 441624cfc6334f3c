package com.vallevel.activity;

import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.vallevel.core.RedirectHandler;
import cz.msebera.android.httpclient.Header;
import java.io.File;

/**
 * Saves an animation asset into the cache; either way the asset counts as handled, so the contents are not held back by a failed download.
 */
class FileDownloadHandler extends FileAsyncHttpResponseHandler {
    final SessionContentV3Activity activity;
    final String finalUrl;
    final RedirectHandler redirectHandler;
    final String name;
    final String url;

    /**
     * finalUrl is the key under which the activity records this asset as loaded.
     */
    FileDownloadHandler(SessionContentV3Activity activity, File file, String finalUrl, RedirectHandler redirectHandler, String name, String url) {
        super(file);
        this.activity = activity;
        this.finalUrl = finalUrl;
        this.redirectHandler = redirectHandler;
        this.name = name;
        this.url = url;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File file) {
        activity.setMediaLoaded(finalUrl, true);
    }

    /**
     * A failed transfer can leave a partial file. It is deleted so the cache does not keep it, yet
     * the asset is still marked loaded.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
        activity.setMediaLoaded(finalUrl, true);
    }
}
