/*
 * SignalR error callback that reports failure to an optional answer-send callback by calling
 * onResult(false); the throwable itself is not examined.
 */
package com.vallevel.activity.zoom;

import microsoft.aspnet.signalr.client.ErrorCallback;

class CallbackErrorHandler implements ErrorCallback {
  final SessionContentV3Activity activity;
  final SessionContentV3Activity.AnswerSendCallback callback;

  CallbackErrorHandler(SessionContentV3Activity activity, SessionContentV3Activity.AnswerSendCallback callback) {
    this.activity = activity;
    this.callback = callback;
  }

  @Override
  public void onError(Throwable throwable) {
    // With a null callback the error is dropped without any report.
    if (callback != null) {
      callback.onResult(false);
    }
  }
}
