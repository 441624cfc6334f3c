package com.vallevel.activity;

import com.vallevel.api.callback.CommCallBackWithOrigErrorCode;

/**
 * Result of the password reset request. A failure passes the HTTP status (400: user not found)
 * and the server's message.
 */
class ForgetSubmitResponseHandler implements CommCallBackWithOrigErrorCode<String> {

    final ForgetActivity_v4 activity;

    ForgetSubmitResponseHandler(ForgetActivity_v4 activity) {
        this.activity = activity;
    }

    /**
     * Success reports true with the status and the response text.
     */
    @Override
    public void onSuccess(int statusCode, String response) {
        this.activity.showResult(true, statusCode, response);
    }

    /**
     * Only the HTTP status and the message reach the screen, so statusCode is what tells a 400
     * apart. Code and errorCode are not passed on.
     */
    @Override
    public void onFailure(int code, int errorCode, String message, int statusCode) {
        this.activity.showResult(false, statusCode, message);
    }
}
