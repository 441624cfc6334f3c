/*
 * SignalR action whose run method accepts any data object and does nothing with it.
 */
package com.vallevel.activity.zoom;

import microsoft.aspnet.signalr.client.Action;

class NoOpAction implements Action {
  final SessionContentV3Activity activity;
  NoOpAction(SessionContentV3Activity activity) { this.activity = activity; }

  @Override
  public void run(Object data) throws Exception {}
}
