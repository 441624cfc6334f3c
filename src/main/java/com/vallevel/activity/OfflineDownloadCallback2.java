/*
 * Handles the result of an offline download started from the session list fragment. On failure it
 * resets the fragment's view, clears the fragment's download fields and shows a failure message.
 * On success it goes on to an offline login that uses the credentials the fragment holds.
 */
package com.vallevel.activity;

import com.vallevel.api.LoginHelper;
import com.vallevel.core.AppUtils;
import com.vallevel.core.ResponseCallback;
import com.vallevel.standard.activity.ResourceIds;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;

class OfflineDownloadCallback2 implements ResponseCallback    {
    final SessionListNewFragment fragment;

    OfflineDownloadCallback2(SessionListNewFragment fragment)   {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) throws JSONException {
        String response = new String(responseBody);
        this.fragment.getBaseHelper().resetView();

        // The download is marked as no longer running and the request reference is dropped, and
        // the timestamp is also cleared below, so the fragment keeps no state from the failed
        // attempt.
        fragment.downloadInProgress = false;
        fragment.downloadRequest = null;

        fragment.showMessage(AppUtils.getString(ResourceIds.StringIds.offline_download_failed, fragment.getActivity()));
        fragment.downloadTimestamp = null;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // The user name, password, school id and role stored on the fragment are reused here, and
        // the login result goes to a SessionOfflineLoginCallback that is given this object.
        LoginHelper.LoginWithOfflineService(this.fragment.userName, this.fragment.password,
                this.fragment.schoolId, this.fragment.role,
                false, this.fragment.getActivity(), new SessionOfflineLoginCallback(this));
    }
}
