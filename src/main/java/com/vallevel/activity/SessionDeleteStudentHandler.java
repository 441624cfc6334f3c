/*
 * Handles the response to the student delete request for one session, reaching the list fragment
 * through the delete callback that created it.
 */
package com.vallevel.activity;

import com.vallevel.core.AppUtils;
import com.vallevel.core.ResponseCallback;
import com.vallevel.standard.activity.ResourceIds;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;

class SessionDeleteStudentHandler implements ResponseCallback {
    final SessionListDeleteCallback listener;
    /**
     * Id of the session being deleted, kept so that a successful response can be tied back to it.
     */
    final String sessionId;

    SessionDeleteStudentHandler(SessionListDeleteCallback listener, String sessionId) {
        this.listener = listener;
        this.sessionId = sessionId;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) throws JSONException {
        // Failure hides the progress indicator and shows the failure message without touching the
        // list's data.
        this.listener.fragment.getBaseHelper().hideProgress();
        this.listener.fragment.showMessage(AppUtils.getString(ResourceIds.StringIds.offline_delete_failed, this.listener.fragment.getActivity()));
    }

    @Override
    public void onSuccess(int i, Header[] headerArr, byte[] bArr) {
        this.listener.fragment.getBaseHelper().hideProgress();
        // Only on success is the fragment's data source key set to the deleted session's id, and
        // this happens before the success message appears.
        this.listener.fragment.setDataSourceKey(sessionId);
        this.listener.fragment.showMessage(AppUtils.getString(ResourceIds.StringIds.offline_delete_success, this.listener.fragment.getActivity()));
    }
}
