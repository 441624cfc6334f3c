/*
 * Turns the HTTP result of a password change into one ResultCallback call: a success flag, the
 * status code and a message.
 */
package com.vallevel.activity;

import com.vallevel.core.ResponseCallback;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * Hands the answer to api/account/changePassword to the callback: the status, and on a failure
 * the server's message.
 */
class PasswordHttpResponseHandler implements ResponseCallback {

    final ChangePasswordActivity activity;
    final ChangePasswordActivity.ResultCallback callback;

    PasswordHttpResponseHandler(ChangePasswordActivity activity, ChangePasswordActivity.ResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // A success never carries a message, so the callback gets an empty string.
        callback.onResult(true, statusCode, "");
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
        String message = "";
        try {
            // For example, status 400 with body {"message":"Wrong password"} gives onResult(false,
            // 400, "Wrong password").
            message = new JSONObject(new String(errorResponse)).getString("message");
        } catch (Exception notJson) {
        }
        // A missing body, a non-JSON body or a missing "message" key all end in the catch, so the
        // message stays empty.
        callback.onResult(false, statusCode, message);
    }
}
