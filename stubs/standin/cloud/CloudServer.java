// Stands in for the maker's cloud API (the school portal the app logs in to), which can't be had.
// A plain JDK HTTP server on 127.0.0.1 only; its data (schools, users with passwords and roles,
// profiles, sessions, course books, ...) is a JSON file, read at start and written back by save().
// Routes are grouped by area in small classes (AccountRoutes, SchoolRoutes, ...), each with
// static void register(CloudServer s). Handlers run one at a time holding this server's monitor;
// one that must wait for a change may call wait() on the server (it releases the monitor).
// Start: java -cp target/classes:<gson jar> standin.cloud.CloudServer <port> <data file>
package standin.cloud;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CloudServer {

    /** A route's work on one request. */
    public interface Handler {
        void handle(Exchange x) throws Exception;
    }

    static class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.handler = handler;
            StringBuilder regex = new StringBuilder();
            Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(pattern);
            int at = 0;
            while (m.find()) {
                regex.append(Pattern.quote(pattern.substring(at, m.start()))).append("([^/]+)");
                names.add(m.group(1));
                at = m.end();
            }
            regex.append(Pattern.quote(pattern.substring(at)));
            this.pattern = Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE);
        }
    }

    final HttpServer server;
    final ExecutorService executor = Executors.newCachedThreadPool();
    final File dataFile;
    final JsonObject data;
    final List<Route> routes = new ArrayList<>();
    /** Logged-in users: cookie value -> {userId, schoolId, role}. */
    final Map<String, JsonObject> logins = new ConcurrentHashMap<>();
    /** Work done when the server stops (other servers an area started). */
    final List<Runnable> onStop = new ArrayList<>();

    CloudServer(int port, File dataFile) throws IOException {
        this.dataFile = dataFile;
        this.data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::dispatch);
        server.setExecutor(executor);
        ClientRoutes.register(this);
        AccountRoutes.register(this);
        SchoolRoutes.register(this);
        ProfileRoutes.register(this);
        CertificateRoutes.register(this);
        FileRoutes.register(this);
        SyncRoutes.register(this);
        RegistrationRoutes.register(this);
        HubRoutes.register(this);
        SessionJoinRoutes.register(this);
        PlayerRoutes.register(this);
        SessionListRoutes.register(this);
        CourseBookRoutes.register(this);
        RecordRoutes.register(this);
    }

    public static CloudServer start(int port, File dataFile) throws IOException {
        CloudServer s = new CloudServer(port, dataFile);
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        onStop.forEach(Runnable::run);
    }

    /** The live data, as routes read and change it. */
    public JsonObject data() {
        return data;
    }

    /** Writes the data back to its file. */
    public synchronized void save() throws IOException {
        Files.write(dataFile.toPath(), new GsonBuilder().setPrettyPrinting().create().toJson(data).getBytes(StandardCharsets.UTF_8));
    }

    /** The element of the data's array "list" whose "field" equals value (ignoring case), or null. */
    public JsonObject find(String list, String field, String value) {
        JsonArray array = data.has(list) ? data.getAsJsonArray(list) : new JsonArray();
        for (JsonElement e : array) {
            JsonObject o = e.getAsJsonObject();
            if (value != null && o.has(field) && value.equalsIgnoreCase(o.get(field).getAsString())) {
                return o;
            }
        }
        return null;
    }

    /** Adds a route; the pattern is a path without the leading "/", "{x}" taking one segment. */
    public void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    void dispatch(HttpExchange http) throws IOException {
        Exchange x = new Exchange(this, http);
        String path = http.getRequestURI().getRawPath().replaceFirst("^/+", "");
        try {
            for (Route r : routes) {
                Matcher m = r.pattern.matcher(path);
                if (r.method.equalsIgnoreCase(http.getRequestMethod()) && m.matches()) {
                    for (int i = 0; i < r.names.size(); i++) {
                        x.pathParams.put(r.names.get(i), Exchange.decode(m.group(i + 1)));
                    }
                    synchronized (this) {
                        r.handler.handle(x);
                    }
                    return;
                }
            }
            x.fail(404, "Not found: " + path);
        } catch (Exception e) {
            x.fail(500, String.valueOf(e));
        } finally {
            http.close();
        }
    }

    public static void main(String[] args) throws IOException {
        CloudServer s = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Stand-in cloud on http://127.0.0.1:" + s.port() + "/ with " + args[1]);
    }
}
