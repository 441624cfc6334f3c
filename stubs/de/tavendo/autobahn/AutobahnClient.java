// Part of the stand-in for Autobahn|Android (not on Maven Central): the Java-WebSocket client
// behind a WebSocketConnection, passing each event to the Autobahn connection handler.
package de.tavendo.autobahn;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.framing.Framedata;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.Map;

class AutobahnClient extends WebSocketClient {

    final WebSocket.ConnectionHandler handler;

    AutobahnClient(URI uri, Map<String, String> headers, int connectTimeout, WebSocket.ConnectionHandler handler) {
        super(uri, new org.java_websocket.drafts.Draft_6455(), headers, connectTimeout);
        this.handler = handler;
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
        handler.onOpen();
    }

    @Override
    public void onMessage(String message) {
        handler.onTextMessage(message);
    }

    @Override
    public void onWebsocketPong(org.java_websocket.WebSocket conn, Framedata f) {
        ByteBuffer data = f.getPayloadData();
        byte[] payload = new byte[data.remaining()];
        data.get(payload);
        handler.onPong(payload);
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        handler.onClose(code, reason);
    }

    /**
     * Left empty in this stub, so a Java-WebSocket error reaches the handler only through an
     * onClose call, if the client makes one.
     */
    @Override
    public void onError(Exception ex) {
    }
}
