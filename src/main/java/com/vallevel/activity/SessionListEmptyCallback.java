package com.vallevel.activity;

import com.vallevel.core.ResponseCallback;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;

/**
 * Response callback that ignores both success and failure, for requests whose result does not
 * matter here.
 */
class SessionListEmptyCallback implements ResponseCallback {
  final SessionListNewFragment fragment;

  SessionListEmptyCallback(SessionListNewFragment paramSessionListNewFragment) {
    this.fragment = paramSessionListNewFragment;
  }

  public void onFailure(int paramInt, Header[] paramArrayOfHeader, byte[] paramArrayOfByte, Throwable paramThrowable) throws JSONException { }

  public void onSuccess(int paramInt, Header[] paramArrayOfHeader, byte[] paramArrayOfByte) { }
}
