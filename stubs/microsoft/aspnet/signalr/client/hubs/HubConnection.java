// Stands in for microsoft.aspnet.signalr.client.hubs.HubConnection of the SignalR Java client (not
// on Maven Central). This small replacement carries hub traffic over plain HTTP to the hub
// stand-in of the stand-in cloud, with the connection's cookies on every request:
//   POST <url>signalr/invoke  body {"hub","method","args","connectionId"}  -> the method's result as
//        JSON (empty or null for none); a status other than 2xx fails the invocation.
//   GET  <url>signalr/poll?connectionId=<id>&wait=<seconds>  -> a JSON array of server events
//        [{"hub","method","args"}], empty when none came within the wait (long poll).
// start() makes one poll with wait=0; when it answers, the connection counts as connected and a
// background loop keeps polling and hands each event to the handlers registered with on(...),
// until stop() or the next start(); after those its failures are no longer reported.
package microsoft.aspnet.signalr.client.hubs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import microsoft.aspnet.signalr.client.ErrorCallback;
import microsoft.aspnet.signalr.client.SignalRFuture;
import microsoft.aspnet.signalr.client.http.CookieCredentials;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class HubConnection {

    static final int POLL_WAIT_SECONDS = 25;

    final String url;
    final String connectionId = UUID.randomUUID().toString();
    final Map<String, HubProxy> proxies = new ConcurrentHashMap<>();
    CookieCredentials credentials;
    Runnable connectedCallback;
    ErrorCallback errorCallback;
    /** Counts starts and stops: a poll loop runs only while no later start or stop came. */
    volatile int generation;

    public HubConnection(String url) {
        this.url = url.endsWith("/") ? url : url + "/";
    }

    public HubProxy createHubProxy(String hubName) {
        // Accepts a new proxy at any time, unlike the library, which throws InvalidStateException
        // once the connection has started.
        HubProxy proxy = new HubProxy(this, hubName);
        proxies.put(hubName.toLowerCase(), proxy);
        return proxy;
    }

    public void setCredentials(CookieCredentials credentials) {
        this.credentials = credentials;
    }

    public void connected(Runnable callback) {
        connectedCallback = callback;
    }

    public void error(ErrorCallback callback) {
        errorCallback = callback;
    }

    public SignalRFuture<Void> start() {
        SignalRFuture<Void> future = new SignalRFuture<>();
        new Thread(new HubPoller(this, future, ++generation), "signalr-poll").start();
        return future;
    }

    public void stop() {
        // Only ends the poll loop, once its current poll of up to 25 s returns; no request goes to
        // the server and no closed callback follows, unlike the library's stop.
        generation++;
    }

    void onConnected() {
        if (connectedCallback != null) {
            connectedCallback.run();
        }
    }

    void onError(Throwable error) {
        if (errorCallback != null) {
            errorCallback.onError(error);
        }
    }

    /** One poll; hands every event of the answer to its hub's proxy. */
    void poll(int waitSeconds) throws IOException {
        String reply = request("GET", "signalr/poll?connectionId=" + connectionId + "&wait=" + waitSeconds, null);
        if (reply.trim().isEmpty()) {
            return;
        }
        JsonArray events = JsonParser.parseString(reply).getAsJsonArray();
        for (JsonElement element : events) {
            JsonObject event = element.getAsJsonObject();
            HubProxy proxy = proxies.get(event.get("hub").getAsString().toLowerCase());
            if (proxy != null) {
                JsonArray args = event.has("args") ? event.getAsJsonArray("args") : new JsonArray();
                proxy.dispatch(event.get("method").getAsString(), args);
            }
        }
    }

    String invoke(String hub, String method, JsonArray args) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("hub", hub);
        body.addProperty("method", method);
        body.add("args", args);
        body.addProperty("connectionId", connectionId);
        return request("POST", "signalr/invoke", body.toString());
    }

    String request(String method, String path, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url + path).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout((POLL_WAIT_SECONDS + 15) * 1000);
            if (credentials != null) {
                credentials.prepareRequest(connection);
            }
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new IOException("HTTP " + status + " from " + url + path);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}
