package com.vallevel.activity.zoom;

import de.tavendo.autobahn.WebSocketHandler;

/**
 * Events of the on-device WebSocket: heartbeat on open, pongs clear their pending ping id.
 */
class WebSocketListener extends WebSocketHandler {
    final SessionContentV3Activity activity;

    WebSocketListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onOpen() {
        activity.sendHeartBeat();
    }

    @Override
    public void onPong(byte[] payload) {
        if (payload != null) {
            synchronized (activity.pendingFiles) {
                activity.pendingFiles.remove(new String(payload));
            }
        }
    }
}
