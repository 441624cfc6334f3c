/*
 * Accepts WebSocket connections and ties each to the logged-in user whose token it carries, found
 * through UserRegistry. The token comes from the signature cookie, else from a token= part of the
 * path; an unknown token leaves the connection open but unlinked. The map, the user and the
 * connection's attachment point at each other until the close. Every text or binary message is
 * sent straight back.
 */
package com.vallevel.standard.service.core;

import com.vallevel.standard.service.controller.RequestContext;
import com.vallevel.standard.service.nanohttpd.User;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The service's WebSocket: a connection opened with a logged-in user's "signature" cookie (or
 * ?token= in the path) becomes that user's notice channel. Messages are echoed, which answers the
 * client's pings.
 */
public class SocketServer extends WebSocketServer {

    private final Map<User, WebSocket> liveSockets = new ConcurrentHashMap<>();

    public SocketServer(InetSocketAddress address) {
        super(address);
        // Lets a restarted server bind the port again while the old socket is still closing.
        setReuseAddr(true);
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String token = RequestContext.readCookie(handshake.getFieldValue("Cookie"), "signature");
        String path = handshake.getResourceDescriptor();
        // Takes the text after the first "token=" up to the next &: for "/ws?token=abc&x=1" that
        // is "abc".
        if (token == null && path.contains("token=")) token = path.substring(path.indexOf("token=") + 6).split("&")[0];
        User user = UserRegistry.getInstance().findByToken(token);
        if (user != null) {
            // A second connection of the same user replaces the first in the map and on the user.
            liveSockets.put(user, conn);
            user.setSocket(conn);
            conn.setAttachment(user);
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        User user = conn.getAttachment();
        // The two-argument remove only succeeds while this connection is still the mapped one, so
        // closing an older, replaced socket leaves the user's newer socket in place.
        if (user != null && liveSockets.remove(user, conn)) user.setSocket(null);
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        conn.send(message);
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer message) {
        conn.send(message);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        ex.printStackTrace();
    }

    @Override
    public void onStart() {
    }
}
