// Stands in for de.tavendo.autobahn.WebSocketHandler of Autobahn|Android (obfuscated "i" in the
// app's build; not on Maven Central): a connection handler whose methods do nothing until
// overridden.
package de.tavendo.autobahn;

public class WebSocketHandler implements WebSocket.ConnectionHandler {

    @Override
    public void onOpen() {
    }

    @Override
    public void onClose(int code, String reason) {
    }

    @Override
    public void onTextMessage(String payload) {
    }

    @Override
    public void onRawTextMessage(byte[] payload) {
    }

    @Override
    public void onPong(byte[] payload) {
    }
}
