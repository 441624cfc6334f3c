/*
 * Receives the outcome of an HTTP request. The failure path may throw JSONException, and the
 * success path gets the raw body.
 */
package com.vallevel.core;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;

public interface ResponseCallback {

    void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) throws JSONException;

    void onSuccess(int statusCode, Header[] headers, byte[] responseBody);
}
