// Stands in for de.tavendo.autobahn.WebSocket of Autobahn|Android (the app's build carried an
// obfuscated copy, type "h", with ping support; not on Maven Central). WebSocketConnection does the
// work through Java-WebSocket.
package de.tavendo.autobahn;

import org.apache.http.message.BasicNameValuePair;

import java.util.List;

public interface WebSocket {

    /** Told about the connection's events. */
    interface ConnectionHandler {
        void onOpen();

        void onClose(int code, String reason);

        void onTextMessage(String payload);

        void onRawTextMessage(byte[] payload);

        void onPong(byte[] payload);
    }

    void connect(String wsUri, String[] wsSubprotocols, ConnectionHandler wsHandler, WebSocketOptions options,
                 List<BasicNameValuePair> headers) throws WebSocketException;

    void disconnect();

    boolean isConnected();

    void sendRawTextMessage(byte[] payload);

    void sendPing(byte[] payload);
}
