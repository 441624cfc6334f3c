/*
 * Turns an HTTP response callback into a yes/no result. Any failure reports false and any success
 * reports true to the optional listener, ignoring the status code, headers and body.
 */
package com.vallevel.core;

import cz.msebera.android.httpclient.Header;

class BooleanResultCallback implements ResponseCallback {
    final ConnectHelper owner;
    final ConnectHelper.ResultCallback listener;

    BooleanResultCallback(ConnectHelper owner, ConnectHelper.ResultCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
        // With a null listener the outcome is dropped on both paths.
        if (listener != null) {
            listener.onResult(false);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        if (listener != null) {
            listener.onResult(true);
        }
    }
}
