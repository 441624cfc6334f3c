/*
 * WebSocket handler that forwards connection events to the session activity. Opening starts the
 * init thread and then sends a heartbeat. Closing shows the connection status using the activity's
 * keepReconnecting flag. Text and raw-text messages both reach handleServerCommand as strings, and
 * a pong payload is read as a heartbeat id and passed to removePendingId.
 */
package com.vallevel.activity;

import android.util.Log;

class SessionContentSocketHandler extends de.tavendo.autobahn.WebSocketHandler {

    private final SessionContentV3Activity activity;

    SessionContentSocketHandler(SessionContentV3Activity activity) {
        super();
        this.activity = activity;
    }

    // Connection opened
    @Override
    public void onOpen() {
        this.activity.startInitThread();
        this.activity.sendHeartBeat();
    }

    // Connection closed
    @Override
    public void onClose(int code, String reason) {
        this.activity.showConnectStatus(this.activity.keepReconnecting);
    }

    // Text message received
    @Override
    public void onTextMessage(String payload) {
        this.activity.handleServerCommand(payload);
    }

    // Raw text message received
    @Override
    public void onRawTextMessage(byte[] payload) {
        // Raw bytes are decoded with the platform default charset and then handled exactly like a
        // text message.
        this.activity.handleServerCommand(new String(payload));
    }

    // Pong received
    @Override
    public void onPong(byte[] ping) {
        // A pong with no payload carries no id, so it is ignored.
        if (ping != null) {
            String id = new String(ping);
            // The id is logged at debug level under the webSocketHeartBeat tag before it is
            // removed.
            Log.d("webSocketHeartBeat", "                               pong:" + id);
            this.activity.removePendingId(id);
        }
    }

}
