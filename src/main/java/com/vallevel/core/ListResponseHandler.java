package com.vallevel.core;

import com.vallevel.domain.SessionUploadStatus;

import cz.msebera.android.httpclient.Header;

import java.util.Arrays;

/**
 * Keeps the student's upload statuses from the on-device service, then delivers the sessions
 * whether the request worked or not.
 */
class ListResponseHandler implements HttpResponseHandler {
    final SessionManager2 target;
    final int itemType;
    final String data;

    ListResponseHandler(SessionManager2 target, int itemType, String data) {
        this.target = target;
        this.itemType = itemType;
        this.data = data;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // A failed request still delivers the sessions, only without upload statuses.
        target.deliverSessions(itemType, data);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            // The body is decoded with the platform's default charset.
            SessionUploadStatus[] statuses = AppUtils.fromJson(new String(responseBody), SessionUploadStatus[].class);
            if (statuses != null) {
                // Statuses are added to the existing ones; earlier entries stay.
                target.uploadStatuses.addAll(Arrays.asList(statuses));
            }
        } catch (Exception e) {
            // an unreadable list leaves no upload statuses
        }
        target.deliverSessions(itemType, data);
    }
}
