// Stands in for de.tavendo.autobahn.WebSocketOptions of Autobahn|Android (not on Maven Central):
// connection options; the code uses the defaults only.
package de.tavendo.autobahn;

public class WebSocketOptions {

    int socketConnectTimeout = 6000;

    public int getSocketConnectTimeout() {
        return socketConnectTimeout;
    }
}
