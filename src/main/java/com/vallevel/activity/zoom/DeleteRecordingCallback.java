/*
 * Reports the outcome of a request to delete a recording to the activity's onOfflineDeleted,
 * together with the view and refresh flag captured when the request was sent.
 */
package com.vallevel.activity.zoom;

import com.vallevel.core.ResponseCallback;
import cz.msebera.android.httpclient.Header;
import android.view.View;

/**
 * Reply to deleting a record: onOfflineDeleted with the outcome.
 */
class DeleteRecordingCallback implements ResponseCallback {
    final SessionContentV3Activity activity;
    final View view;
    final boolean refresh;

    DeleteRecordingCallback(SessionContentV3Activity activity, View view, boolean refresh) {
        this.activity = activity;
        this.view = view;
        this.refresh = refresh;
    }
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // Any failure, whatever its status code, is reported as false.
        activity.onOfflineDeleted(false, view, refresh);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        activity.onOfflineDeleted(true, view, refresh);
    }
}
