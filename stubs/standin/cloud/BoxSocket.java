// Part of the stand-in cloud (see CloudServer, HubRoutes): the WebSocket a hotspot box serves on its
// port + 1 (Java-WebSocket). The player sends {"method","params"} texts (StudentLogin, StudentLogout,
// StudentReceivedQuestion), done on the data as the ExamHub methods are; StudentLogin is answered
// with {"action":"StudentLoginSuccessfully"}. The player's handshake carries its cookies as headers
// named after them, so the "auth" header ties the socket to a login. Pings are answered by
// Java-WebSocket with a pong of the same payload. POST socket/send (body: a text command such as
// {"action":"CourseEnd"}) hands a command to every open socket.
package standin.cloud;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;

class BoxSocket extends WebSocketServer {

    final HubRoutes hub;

    BoxSocket(HubRoutes hub, int port) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        this.hub = hub;
        setReuseAddr(true);
    }

    static void start(HubRoutes hub, int port) {
        BoxSocket box = new BoxSocket(hub, port);
        box.start();
        hub.s.route("POST", "socket/send", x -> {
            box.broadcast(x.body());
            x.send(200, new JsonObject());
        });
        hub.s.onStop.add(() -> {
            try {
                box.stop(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        JsonObject login = hub.s.logins.get(handshake.getFieldValue(Exchange.AUTH_COOKIE));
        conn.setAttachment(login == null ? null : HubRoutes.text(login, "userId"));
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        String userId = conn.getAttachment();
        if (userId == null) {
            conn.close(1008, "Not logged in.");
            return;
        }
        JsonObject request = JsonParser.parseString(message).getAsJsonObject();
        try {
            synchronized (hub.s) {
                hub.call("ExamHub." + HubRoutes.text(request, "method"), request.getAsJsonArray("params"), userId);
            }
            if ("StudentLogin".equalsIgnoreCase(HubRoutes.text(request, "method"))) {
                conn.send("{\"action\":\"StudentLoginSuccessfully\"}");
            }
        } catch (Exception e) {
            conn.send("{\"action\":\"Error\",\"data\":" + new com.google.gson.JsonPrimitive(String.valueOf(e)) + "}");
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        System.err.println("Box socket: " + ex);
    }

    @Override
    public void onStart() {
    }
}
