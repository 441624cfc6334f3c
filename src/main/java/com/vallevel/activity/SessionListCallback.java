/*
 * Handles the reply to a session sync request made from the session list. A successful body is
 * parsed by Gson into a DataSyncProgress, reading only @Expose fields. AppUtils.getSyncMessage
 * turns it into a message, which is shown, and then the fragment downloads the session data using
 * the stored key and token. A failed request does nothing.
 */
package com.vallevel.activity;

import com.vallevel.core.AppUtils;
import com.vallevel.core.ResponseCallback;
import com.vallevel.domain.DataSyncProgress;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;

class SessionListCallback implements ResponseCallback {
    final SessionListNewFragment fragment;
    final String sessionKey;
    final String sessionToken;

    SessionListCallback(SessionListNewFragment fragment, String sessionKey, String sessionToken) {
        this.fragment = fragment;
        this.sessionKey = sessionKey;
        this.sessionToken = sessionToken;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] respBody, Throwable error) throws JSONException {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] respBody) {
        DataSyncProgress syncProgress;
        try {
            // Decoded with the platform default charset. A null body throws here and is caught
            // below.
            String json = new String(respBody);
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.excludeFieldsWithoutExposeAnnotation();
            Gson gson = gsonBuilder.create();
            syncProgress = gson.fromJson(json, DataSyncProgress.class);
        } catch (Exception exc) {
            // Unparsable JSON or a null body gives null progress, which is still passed to
            // getSyncMessage.
            syncProgress = null;
        }
        // If downloadInProgress has been cleared in the meantime, the reply is dropped with no
        // message and no download.
        if (fragment.downloadInProgress) {
            fragment.showMessage(AppUtils.getSyncMessage(syncProgress, fragment.getActivity()));
            fragment.downloadSessionData(sessionKey, sessionToken);
        }
    }
}
