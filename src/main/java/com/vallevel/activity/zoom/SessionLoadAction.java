/*
 * SignalR action that, when run, calls the activity's onSoundTrashClick and then marks its web
 * socket as open; the argument is ignored.
 */
package com.vallevel.activity.zoom;

import microsoft.aspnet.signalr.client.Action;

class SessionLoadAction implements Action {
    final SessionContentV3Activity activity;
    SessionLoadAction(SessionContentV3Activity activity){
        this.activity = activity;
    }
    @Override
    public void run(Object o) throws Exception {
        activity.onSoundTrashClick();
        activity.isWebSocketOpen = true;
    }
}
