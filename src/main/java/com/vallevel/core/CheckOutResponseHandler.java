/*
 * Handles the server's reply to a check-out request. Both paths first reset the session manager's
 * view. A failure shows the error parsed from the response body. A success parses a SessionCheckIn
 * and, based on its status, shows either the check-out success screen or one of two error strings.
 */
package com.vallevel.core;

import cz.msebera.android.httpclient.Header;

import com.vallevel.domain.SessionCheckIn;
import com.vallevel.standard.activity.ResourceIds;

import org.json.JSONException;

class CheckOutResponseHandler implements ResponseCallback {
    final SessionManager callback;

    CheckOutResponseHandler(SessionManager callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) throws JSONException {
        callback.ui.resetView();
        callback.showError(AppUtils.parseErrorMessage(responseBody));
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        callback.ui.resetView();
        SessionCheckIn response = AppUtils.parseJson(responseBody, SessionCheckIn.class);
        if (response != null) {
            // Statuses are matched case-insensitively, and "HasCheckOut" counts as success too, so
            // checking out again still shows the success screen.
            if ("CheckOutSuccess".equalsIgnoreCase(response.getStatus()) || "HasCheckOut".equalsIgnoreCase(response.getStatus())) {
                callback.showCheckOutSuccess();
            } else {
                // Any status that is not a success or "NotAuth" falls through to the generic
                // check-out failure message.
                if ("NotAuth".equalsIgnoreCase(response.getStatus())) {
                    callback.showError(AppUtils.getString(ResourceIds.StringIds.session_check_failed_not_auth, callback.context));
                } else {
                    callback.showError(callback.context.getString(ResourceIds.StringIds.session_check_out_failed));
                }

            }
        } else {
            // A body that parses to null gets the same generic failure message as an unknown
            // status.
            callback.showError(callback.context.getString(ResourceIds.StringIds.session_check_out_failed));
        }
    }
}
