/*
 * Bridges an HTTP ResponseCallback to the activity. Both outcomes call onSessionEnded with the
 * three flags captured at construction, and only the third argument differs: true on success,
 * false on failure.
 */
package com.vallevel.activity.zoom;

import com.vallevel.core.ResponseCallback;

import cz.msebera.android.httpclient.Header;

class ActionResponseHandler implements ResponseCallback {
    final SessionContentV3Activity activity;
    final boolean showLoading;
    final boolean keepSession;
    final boolean forceRefresh;

    ActionResponseHandler(SessionContentV3Activity activity, boolean showLoading, boolean keepSession, boolean forceRefresh) {
        this.activity = activity;
        this.showLoading = showLoading;
        this.keepSession = keepSession;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void onFailure(int statusCode, Header[] headerArray, byte[] responseBody, Throwable error) {
        // Status, headers, body and error are all ignored, so a failed request still ends the
        // session, with the success flag set to false.
        activity.onSessionEnded(showLoading, keepSession, false, forceRefresh);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headerArray, byte[] responseBody) {
        activity.onSessionEnded(showLoading, keepSession, true, forceRefresh);
    }
}
