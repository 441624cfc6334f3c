package com.vallevel.standard.service.nanohttpd;

import org.java_websocket.WebSocket;

/**
 * A user logged in to the service, with the token their requests carry and, while connected, the
 * WebSocket that notices are sent on.
 */
public class User {
    private final String id;
    private final String roles;
    private final String token;
    /**
     * send reads this once into a local, so its null check and its send use the same socket even
     * if setSocket runs between them.
     */
    private WebSocket socket;

    public User(String id, String roles, String token) {
        this.id = id;
        this.roles = roles;
        this.token = token;
    }

    public String getId() {
        return id;
    }

    public String getRoles() {
        return roles;
    }

    public String getToken() {
        return token;
    }

    public void setSocket(WebSocket socket) {
        this.socket = socket;
    }

    /** Sends the text when the user is connected; returns whether it was sent. */
    public boolean send(String text) {
        WebSocket current = socket;
        if (current == null || !current.isOpen()) return false;
        current.send(text);
        return true;
    }
}
