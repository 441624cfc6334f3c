/*
 * SignalR action that, for any data, calls onSoundTrashClick first and then clears the activity's
 * isWebSocketOpen flag.
 */
package com.vallevel.activity.zoom;

import microsoft.aspnet.signalr.client.Action;

class ResetFlagAction implements Action {
  final SessionContentV3Activity activity;
  ResetFlagAction(SessionContentV3Activity activity) { this.activity = activity; }

  @Override
  public void run(Object data) throws Exception {
    activity.onSoundTrashClick();
    activity.isWebSocketOpen = false;
  }
}
