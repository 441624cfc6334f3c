package com.vallevel.core;

import cz.msebera.android.httpclient.Header;

/**
 * Reply to clearing a student's answers (a retake): the outcome goes back to the dialog on the main
 * thread.
 */
class SubmitResponseHandler implements ResponseCallback {
    final SessionResultDialog dialog;
    final String sessionId;

    SubmitResponseHandler(SessionResultDialog dialog, String sessionId) {
        this.dialog = dialog;
        this.sessionId = sessionId;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // Any success status counts, and the body is not read.
        dialog.postCallback(true, sessionId, null);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
        // A failure with any status reports false for the same session. The third argument is null
        // in both outcomes.
        dialog.postCallback(false, sessionId, null);
    }
}
