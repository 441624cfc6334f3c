package com.vallevel.activity;

import com.vallevel.core.ResponseCallback;

import cz.msebera.android.httpclient.Header;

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
        callback.onResult(true, statusCode, "");
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
        callback.onResult(false, statusCode, errorResponse == null ? "" : new String(errorResponse));
    }
}
