/*
 * Response handler for postParams and for post with RequestParams. It stops the progress watcher
 * when present, then forwards the raw reply to the client's notifySuccess or notifyFailure.
 */
package com.vallevel.core;

import android.os.Looper;

import com.loopj.android.http.AsyncHttpResponseHandler;

import com.vallevel.core.timer.WebViewSlowWatcher;

import cz.msebera.android.httpclient.Header;

class PostParamsHandler extends AsyncHttpResponseHandler {
  final ApiClient2 client;
  final WebViewSlowWatcher progress;
  final ResponseCallback callback;

  PostParamsHandler(ApiClient2 client, WebViewSlowWatcher progress,
      ResponseCallback callback) {
    // as PostEntityHandler: also made on a background thread for a synchronous client
    super(Looper.getMainLooper());
    this.client = client;
    this.progress = progress;
    this.callback = callback;
  }

  @Override
  public void onFailure(int statusCode, Header[] headers, byte[] binaryData,
      Throwable error) {
    // progress is null when showProgress was off.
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
    client.notifySuccess(statusCode, headers, binaryData, callback);
  }
}
