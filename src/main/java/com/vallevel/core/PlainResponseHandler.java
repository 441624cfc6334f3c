/*
 * Passes an async HTTP response on to ApiClient2, delivering it on the main looper. On success or
 * failure it first stops the optional RepeatingTimer tied to the request. It then hands the
 * status, headers, body and the caller's ResponseCallback to the owner's notifySuccess or
 * notifyFailure.
 */
package com.vallevel.core;

import com.vallevel.core.timer.RepeatingTimer;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

class PlainResponseHandler extends AsyncHttpResponseHandler {
    final ApiClient2 owner;
    final RepeatingTimer taskCallback;
    final ResponseCallback responseCallback;

    PlainResponseHandler(ApiClient2 owner, RepeatingTimer taskCallback, ResponseCallback responseCallback) {
        // Results come on the main thread, also for requests made from background work.
        super(Looper.getMainLooper());
        this.owner = owner;
        this.taskCallback = taskCallback;
        this.responseCallback = responseCallback;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
        // Stopping the timer before notifying means it no longer fires once the request has ended,
        // whichever way it ended.
        if (this.taskCallback != null) {
            this.taskCallback.stop();
        }
        this.owner.notifyFailure(statusCode, headers, errorResponse, e, this.responseCallback);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        if (this.taskCallback != null) {
            this.taskCallback.stop();
        }
        this.owner.notifySuccess(statusCode, headers, responseBody, this.responseCallback);
    }
}
