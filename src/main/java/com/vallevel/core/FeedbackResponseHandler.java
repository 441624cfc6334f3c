package com.vallevel.core;

import com.vallevel.domain.SessionTestResult;

import cz.msebera.android.httpclient.Header;

/**
 * Reply to the feedback request that closes a certificate session: the test result in the reply is
 * shown in the dialog; a failed request only takes the waiting view away.
 */
class FeedbackResponseHandler implements ResponseCallback {
    final SessionResultDialog dialog;
    final String sessionId;
    final String lessonTitle;

    FeedbackResponseHandler(SessionResultDialog dialog, String sessionId, String lessonTitle) {
        this.dialog = dialog;
        this.sessionId = sessionId;
        this.lessonTitle = lessonTitle;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // The reply body is read as the test result and shown with the session's lesson title.
        SessionTestResult result = AppUtils.parseJson(responseBody, SessionTestResult.class);
        dialog.postResult(false, sessionId, result, lessonTitle, null);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
        // The failure carries no result; the dialog gets only the session id.
        dialog.postCallback(false, sessionId, null);
    }
}
