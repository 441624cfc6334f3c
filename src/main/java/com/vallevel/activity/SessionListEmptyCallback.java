/*
 * Response callback that ignores every outcome. Success and failure bodies are both dropped, so a
 * request given this callback has no visible effect on the fragment.
 */
package com.vallevel.activity;

import com.vallevel.core.ResponseCallback;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;

class SessionListEmptyCallback implements ResponseCallback {
  final SessionListNewFragment fragment;

  SessionListEmptyCallback(SessionListNewFragment fragment) {
    this.fragment = fragment;
  }

  public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) throws JSONException { }

  public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) { }
}
