// Stands in for de.tavendo.autobahn.WebSocketConnection of Autobahn|Android (not on Maven Central):
// hands the connection on to Java-WebSocket's client. Text frames go to onTextMessage (Autobahn's
// default, raw text delivery being off); events are delivered on the client's thread.
package de.tavendo.autobahn;

import org.apache.http.message.BasicNameValuePair;
import org.java_websocket.framing.PingFrame;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebSocketConnection implements WebSocket {

    AutobahnClient client;

    public WebSocketConnection() {
    }

    @Override
    public void connect(String wsUri, String[] wsSubprotocols, ConnectionHandler wsHandler, WebSocketOptions options,
                        List<BasicNameValuePair> headers) throws WebSocketException {
        if (isConnected()) {
            throw new WebSocketException("already connected");
        }
        Map<String, String> httpHeaders = new HashMap<>();
        if (headers != null) {
            for (BasicNameValuePair header : headers) {
                httpHeaders.put(header.getName(), header.getValue());
            }
        }
        int timeout = options != null ? options.getSocketConnectTimeout() : 6000;
        try {
            // This stub ignores the subprotocols argument and every option except the connect
            // timeout, whereas Autobahn offers the subprotocols in its handshake.
            client = new AutobahnClient(new URI(wsUri), httpHeaders, timeout, wsHandler);
        } catch (URISyntaxException e) {
            throw new WebSocketException("invalid WebSockets URI: " + wsUri);
        }
        client.connect();
    }

    @Override
    public void disconnect() {
        if (client != null) {
            client.close();
        }
    }

    @Override
    public boolean isConnected() {
        return client != null && client.isOpen();
    }

    @Override
    public void sendRawTextMessage(byte[] payload) {
        client.send(new String(payload, java.nio.charset.StandardCharsets.UTF_8));
    }

    @Override
    public void sendPing(byte[] payload) {
        PingFrame ping = new PingFrame();
        ping.setPayload(ByteBuffer.wrap(payload));
        client.sendFrame(ping);
    }
}
