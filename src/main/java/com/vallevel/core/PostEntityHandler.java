/*
 * Response handler for postEntity, and so for post and postJson as well. It stops the progress
 * watcher if there is one, then forwards the reply to the client's notifySuccess or notifyFailure.
 */
package com.vallevel.core;

import android.os.Looper;

import com.loopj.android.http.AsyncHttpResponseHandler;

import com.vallevel.core.timer.WebViewSlowWatcher;

import cz.msebera.android.httpclient.Header;

class PostEntityHandler extends AsyncHttpResponseHandler {
  final ApiClient2 client;
  final WebViewSlowWatcher progress;
  final ResponseCallback callback;

  PostEntityHandler(ApiClient2 client, WebViewSlowWatcher progress,
      ResponseCallback callback) {
    // Results come on the main thread; a synchronous client, as on a background thread, answers on its own.
    super(Looper.getMainLooper());
    this.client = client;
    this.progress = progress;
    this.callback = callback;
  }

  @Override
  public void onFailure(int statusCode, Header[] headers, byte[] binaryData,
      Throwable error) {
    // progress is null when showProgress was off for the client.
    if (progress != null) {
      progress.stop();
    }

    client.notifyFailure(statusCode, headers, binaryData, error, callback);
  }

  @Override
  public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
    if (progress != null) {
      progress.stop();
    }
    // An HTTP success can still reach the callback as a failure when the envelope's result is not
    // 1.
    client.notifySuccess(statusCode, headers, binaryData, callback);
  }
}
