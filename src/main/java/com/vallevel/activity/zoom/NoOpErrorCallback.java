/*
 * SignalR error callback that discards every throwable it receives without logging or reporting
 * it.
 */
package com.vallevel.activity.zoom;

import microsoft.aspnet.signalr.client.ErrorCallback;

class NoOpErrorCallback implements ErrorCallback {
  final SessionContentV3Activity activity;
  NoOpErrorCallback(SessionContentV3Activity activity) { this.activity = activity; }

  @Override
  public void onError(Throwable throwable) {}
}
