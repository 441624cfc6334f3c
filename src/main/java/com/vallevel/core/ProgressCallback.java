/*
 * Receives the progress of an HTTP request as a fraction (ProgressResponseHandler caps it at 1),
 * then the request's success or failure.
 */
package com.vallevel.core;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;

public interface ProgressCallback {

    void onProgress(float progress);

    void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) throws JSONException;

    void onSuccess(int statusCode, Header[] headers, byte[] responseBody);
}
