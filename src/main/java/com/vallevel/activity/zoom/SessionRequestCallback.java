/*
 * HTTP response callback that forwards the outcome to a ResultCallback. On success it first shows
 * the stored value as the activity status and then calls Success. On failure it only calls Failed,
 * without reading the status code or the body.
 */
package com.vallevel.activity.zoom;

import com.vallevel.core.ResponseCallback;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;

class SessionRequestCallback implements ResponseCallback {
    final SessionContentV3Activity activity;

    final String value;

    final SessionContentV3Activity.ResultCallback callback;

    SessionRequestCallback(SessionContentV3Activity activity, String value, SessionContentV3Activity.ResultCallback callback) {
        this.activity = activity;
        this.value = value;
        this.callback = callback;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) throws JSONException {
        callback.Failed();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] data) {
        activity.showStatus(value);
        callback.Success();
    }
}
