package com.vallevel.core;

import com.vallevel.domain.PagedResponse;

import cz.msebera.android.httpclient.Header;

/**
 * Keeps the sessions stored by the on-device service as the cached sessions, then goes on to the
 * upload statuses whether the request worked or not.
 */
class OfflineSessionCallback implements HttpResponseHandler {
    final SessionManager2 target;
    final int itemType;
    final String data;

    OfflineSessionCallback(SessionManager2 target, int itemType, String data) {
        this.target = target;
        this.itemType = itemType;
        this.data = data;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // A failure still moves on to the upload statuses, with no cached sessions added.
        target.fetchStudentSessions(itemType, data);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            // The body is decoded with the platform's default charset.
            PagedResponse page = AppUtils.fromJson(new String(responseBody), PagedResponse.class);
            if (page != null && page.getItems() != null) {
                // Items are added to the sessions already cached.
                target.cachedSessions.addAll(page.getItems());
            }
        } catch (Exception e) {
            // an unreadable page leaves no cached sessions
        }
        target.fetchStudentSessions(itemType, data);
    }
}
