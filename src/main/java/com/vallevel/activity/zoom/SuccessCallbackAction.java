/*
 * SignalR action that reports success to an optional answer-send callback by calling
 * onResult(true), ignoring the data received.
 */
package com.vallevel.activity.zoom;

import microsoft.aspnet.signalr.client.Action;

class SuccessCallbackAction implements Action {
  final SessionContentV3Activity activity;
  final SessionContentV3Activity.AnswerSendCallback callback;

  SuccessCallbackAction(SessionContentV3Activity activity, SessionContentV3Activity.AnswerSendCallback callback) {
    this.activity = activity;
    this.callback = callback;
  }

  @Override
  public void run(Object data) throws Exception {
    // A null callback makes this a no-op.
    if (callback != null) {
      callback.onResult(true);
    }
  }
}
