/*
 * Handles the reply to posting an answer. Both outcomes first hide the loading indicator; a
 * failure then hands the HTTP status code to the base helper for handling.
 */
package com.vallevel.activity.zoom;

import com.vallevel.core.ResponseCallback;
import cz.msebera.android.httpclient.Header;

/**
 * Reply to posting an answer: hides the waiting indicator and shows the result of the check.
 */
class AnswerResponseHandler implements ResponseCallback {
    final SessionContentV3Activity activity;
    final Boolean isCorrect;

    AnswerResponseHandler(SessionContentV3Activity activity, Boolean isCorrect) {
        this.activity = activity;
        this.isCorrect = isCorrect;
    }
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        activity.getBaseHelper().hideLoading();
        activity.getBaseHelper().handleHttpError(statusCode);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        activity.getBaseHelper().hideLoading();
        // The result shown is the isCorrect value fixed at construction; the response body is not
        // read.
        activity.showAnswerResult(isCorrect, true);
    }
}
