// Stands in for de.tavendo.autobahn.WebSocketException of Autobahn|Android (not on Maven Central):
// a connection that cannot be opened.
package de.tavendo.autobahn;

public class WebSocketException extends Exception {
    public WebSocketException(String message) {
        super(message);
    }
}
