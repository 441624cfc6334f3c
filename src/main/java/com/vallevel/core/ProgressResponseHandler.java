/*
 * Handles an async HTTP response the way PlainResponseHandler does, but also reports progress.
 * Each progress event becomes a fraction passed to the ProgressCallback. The final outcome stops
 * the optional RepeatingTimer and is forwarded with that callback to ApiClient2's notifySuccess or
 * notifyFailure. Unlike PlainResponseHandler, it does not ask for the main looper.
 */
package com.vallevel.core;

import android.util.Log;

import com.vallevel.core.timer.RepeatingTimer;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpResponse;

class ProgressResponseHandler extends AsyncHttpResponseHandler {
    final ApiClient2 owner;
    final RepeatingTimer taskCallback;
    final ProgressCallback progressCallback;

    ProgressResponseHandler(ApiClient2 owner, RepeatingTimer taskCallback, ProgressCallback progressCallback) {
        this.owner = owner;
        this.taskCallback = taskCallback;
        this.progressCallback = progressCallback;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
        if (this.taskCallback != null) {
            this.taskCallback.stop();
        }
        this.owner.notifyFailure(statusCode, headers, errorResponse, e, this.progressCallback);
    }

    @Override
    public void onPreProcessResponse(ResponseHandlerInterface instance, HttpResponse response) {
        super.onPreProcessResponse(instance, response);
    }

    @Override
    public void onProgress(long progress, long total) {
        Log.d("progressvalue", String.valueOf(progress) + ":" + String.valueOf(total));
        // For example, 512 of 2048 gives 0.25. Reports where progress exceeds total are capped at
        // 1.0 below.
        float value = (float) progress * 1.0f / total;
        if (value > 1.0f) {
            value = 1.0f;
        }

        // progressCallback is used without a null check, so it must be non-null whenever progress
        // events arrive.
        progressCallback.onProgress(value);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        if (this.taskCallback != null) {
            this.taskCallback.stop();
        }
        this.owner.notifySuccess(statusCode, headers, responseBody, this.progressCallback);
    }
}
