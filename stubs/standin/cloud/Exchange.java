// Part of the stand-in cloud (see CloudServer): one request and its answer, as the routes see it.
package standin.cloud;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Exchange {
    /** The cookie that ties later requests to a login. */
    public static final String AUTH_COOKIE = "auth";

    final CloudServer server;
    final HttpExchange http;
    final Map<String, String> pathParams = new HashMap<>();
    final Map<String, String> params = new HashMap<>();
    String body;
    boolean sent;

    Exchange(CloudServer server, HttpExchange http) throws IOException {
        this.server = server;
        this.http = http;
        parse(http.getRequestURI().getRawQuery());
        body = new String(http.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = http.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(body);
        }
    }

    void parse(String query) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            params.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    /** A "{x}" path segment, else a query or form parameter (names ignoring case), else null. */
    public String param(String name) {
        if (pathParams.containsKey(name)) return pathParams.get(name);
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
        }
        return null;
    }

    public String body() {
        return body;
    }

    /** The JSON body (JSON null when empty). */
    public JsonElement json() {
        return JsonParser.parseString(body);
    }

    public String header(String name) {
        return http.getRequestHeaders().getFirst(name);
    }

    public String cookie(String name) {
        String cookies = header("Cookie");
        if (cookies == null) return null;
        for (String c : cookies.split(";")) {
            String[] kv = c.trim().split("=", 2);
            if (kv[0].equals(name) && kv.length == 2) return kv[1];
        }
        return null;
    }

    /** The login this request's cookie belongs to ({userId, schoolId, role}), or null; the anonymous token comes as "signature". */
    public JsonObject login() {
        String token = cookie(AUTH_COOKIE);
        if (token == null) token = cookie("signature");
        return token == null ? null : server.logins.get(token);
    }

    /** The logged-in user of this request, or null. */
    public JsonObject user() {
        JsonObject login = login();
        return login == null ? null : server.find("users", "id", login.get("userId").getAsString());
    }

    public void setCookie(String name, String value) {
        http.getResponseHeaders().add("Set-Cookie", name + "=" + value + "; Path=/");
    }

    public void send(int status, JsonElement json) throws IOException {
        send(status, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    public void send(int status, String contentType, byte[] bytes) throws IOException {
        if (sent) return;
        sent = true;
        http.getResponseHeaders().set("Content-Type", contentType);
        http.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = http.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** An error as the client's error paths read it: {"message": ...}. */
    public void fail(int status, String message) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        send(status, o);
    }
}
