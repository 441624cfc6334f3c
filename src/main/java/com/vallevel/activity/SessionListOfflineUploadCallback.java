/*
 * Reports the outcome of an offline upload on the session list. Both paths hide the loading
 * indicator and then show a localized success or failure message.
 */
package com.vallevel.activity;

import com.vallevel.core.AppUtils;
import com.vallevel.core.ResponseCallback;
import com.vallevel.standard.activity.ResourceIds;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;

class SessionListOfflineUploadCallback implements ResponseCallback {
  final SessionListNewFragment fragment;

  SessionListOfflineUploadCallback(SessionListNewFragment fragment) {
    this.fragment = fragment;
  }

  public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) throws JSONException {
    new String(responseBody);
    this.fragment.getBaseHelper().hideLoading();
    // Only failure drops the fragment's upload dialog reference.
    this.fragment.uploadDialog = null;
    SessionListNewFragment listFragment = this.fragment;
    // The message text is looked up through the fragment's activity.
    listFragment.showMessage(AppUtils.getResourceString(ResourceIds.StringIds.offline_upload_failed, listFragment.getActivity()));
  }

  public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
    this.fragment.getBaseHelper().hideLoading();
    // On success the session list is reloaded before the message is shown.
    this.fragment.sessionLoader.reload(-1, "");
    SessionListNewFragment listFragment = this.fragment;
    listFragment.showMessage(AppUtils.getResourceString(ResourceIds.StringIds.offline_upload_success, listFragment.getActivity()));
  }
}
