package com.vallevel.activity;

import com.vallevel.core.AppUtils;
import com.vallevel.core.ResponseCallback;
import com.vallevel.standard.activity.ResourceIds;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;

/**
 * Callback for the offline upload request; both outcomes hide the loading indicator and show a
 * localized message.
 */
class SessionListOfflineUploadCallback implements ResponseCallback {
  final SessionListNewFragment fragment;

  SessionListOfflineUploadCallback(SessionListNewFragment paramSessionListNewFragment) {
    this.fragment = paramSessionListNewFragment;
  }

  public void onFailure(int paramInt, Header[] paramArrayOfHeader, byte[] paramArrayOfByte, Throwable paramThrowable) throws JSONException {
    // Throws NullPointerException when the response body is null, so the loading indicator would
    // stay visible.
    new String(paramArrayOfByte);
    this.fragment.getBaseHelper().hideLoading();
    // Clearing the dialog reference lets a later upload create a fresh dialog.
    this.fragment.uploadDialog = null;
    SessionListNewFragment localSessionListNewFragment = this.fragment;
    localSessionListNewFragment.showMessage(AppUtils.getResourceString(ResourceIds.StringIds.offline_upload_failed, localSessionListNewFragment.getActivity()));
  }

  public void onSuccess(int paramInt, Header[] paramArrayOfHeader, byte[] paramArrayOfByte) {
    this.fragment.getBaseHelper().hideLoading();
    // On success the session list is reloaded with -1 and an empty string so the uploaded sessions
    // show their new state.
    this.fragment.sessionLoader.reload(-1, "");
    SessionListNewFragment localSessionListNewFragment = this.fragment;
    localSessionListNewFragment.showMessage(AppUtils.getResourceString(ResourceIds.StringIds.offline_upload_success, localSessionListNewFragment.getActivity()));
  }
}
