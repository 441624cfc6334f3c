/*
 * Handles the response for one session: the waiting dialog is dismissed first on both paths, then
 * the parsed session opens or an error for the status code shows.
 */
package com.vallevel.activity;

import com.vallevel.core.AppUtils;
import com.vallevel.core.ResponseCallback;
import com.vallevel.domain.Session2;

import cz.msebera.android.httpclient.Header;

/**
 * The session of a certificate as api/session/{id} returns it: it opens in the lesson player; a
 * failure is shown.
 */
class SessionDetailCallback implements ResponseCallback {

    final CertificateSessionsActivity activity;

    SessionDetailCallback(CertificateSessionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        activity.getBaseHelper().dismissWaitingDialog();
        Session2 session = AppUtils.parseJson(responseBody, Session2.class);
        // A body that parses to null opens nothing and shows no error, with the dialog already
        // gone.
        if (session != null) {
            CertificateSessionsActivity.openSessionContent(activity, session);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
        activity.getBaseHelper().dismissWaitingDialog();
        // Only the status code is used; the error body and exception are not shown.
        activity.getBaseHelper().showError(statusCode);
    }
}
