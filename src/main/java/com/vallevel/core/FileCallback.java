package com.vallevel.core;

import cz.msebera.android.httpclient.Header;

import java.io.File;

/**
 * Callback of ApiClient.downloadFile. The target file is the one the download is written to.
 */
public abstract class FileCallback {
    protected final File file;

    public FileCallback(File file) {
        this.file = file;
    }

    /**
     * These hooks are empty by default, so subclasses override only the ones they need.
     */
    public void onStart() {
    }

    public void onProgress(long current, long total) {
    }

    public abstract void onFailure(int statusCode, Header[] headers, Throwable error, File file);

    public abstract void onSuccess(int statusCode, Header[] headers, File file);
}
