/*
 * Passes the outcome of the change-password request to the holder's result callback with an empty
 * message in both cases, and skips the call when no callback is set.
 */
package com.vallevel.activity;

import com.vallevel.core.ResponseCallback;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;

class ChangePasswordResponseHandler
    implements ResponseCallback
{

    final ChangePasswordHolder holder;

    ChangePasswordResponseHandler(ChangePasswordHolder holder) {
        this.holder = holder;
    }



    @Override
    public void onSuccess(int code, Header[] headers, byte[] userData) {
        if (holder.resultCallback!= null) {
            // Success forwards the HTTP status code it received.
            holder.resultCallback.onResult(true, code, "");
        }
    }

    @Override
    public void onFailure(int code, Header[] headers, byte[] baseResponse, Throwable throwable)
        throws JSONException
    {
        if (holder.resultCallback!= null) {
            // Failure reports -1 instead of a status code and does not pass the throwable on.
            holder.resultCallback.onResult(false, -1, "");
        }
    }

}
