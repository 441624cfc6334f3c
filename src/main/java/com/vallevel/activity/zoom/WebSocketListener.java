package com.vallevel.activity.zoom;

import de.tavendo.autobahn.WebSocketHandler;

/**
 * Events of the on-device WebSocket: heartbeat on open, messages go to the player, pongs clear their pending ping id.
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
    public void onTextMessage(String payload) {
        activity.handleServerMessage(payload);
    }

    @Override
    public void onRawTextMessage(byte[] payload) {
        // Raw frames go through the same handler as text frames, decoded with the platform's
        // default charset.
        activity.handleServerMessage(new String(payload));
    }

    @Override
    public void onPong(byte[] payload) {
        // A pong without a payload carries no ping id, so there is nothing to clear.
        if (payload != null) {
            activity.removePendingId(new String(payload));
        }
    }
}
