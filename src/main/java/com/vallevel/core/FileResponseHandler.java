package com.vallevel.core;

import android.os.Looper;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;

/**
 * Writes the download into the target file and forwards each event to the callback. Started from
 * a thread without a looper (a background download), the events come on the request's own thread.
 */
class FileResponseHandler extends FileAsyncHttpResponseHandler {
    final ApiClient owner;
    final FileCallback handler;
    final File storeFile;

    FileResponseHandler(ApiClient owner, File target, FileCallback handler, File storeFile) {
        // The download overwrites the target (no append, no renaming). On a thread without a
        // Looper, events can't be posted back, so they run on the request's thread.
        super(target, false, false, Looper.myLooper() == null);
        this.owner = owner;
        this.handler = handler;
        this.storeFile = storeFile;
    }

    @Override
    public void onStart() {
        // Every event is dropped when no callback was given.
        if (handler != null) {
            handler.onStart();
        }
    }

    @Override
    public void onProgress(long bytesWritten, long totalSize) {
        if (handler != null) {
            handler.onProgress(bytesWritten, totalSize);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
        if (handler != null) {
            // The callback gets storeFile, not the file the library wrote to.
            handler.onFailure(statusCode, headers, throwable, storeFile);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File file) {
        if (handler != null) {
            handler.onSuccess(statusCode, headers, storeFile);
        }
    }
}
