// Stands in for microsoft.aspnet.signalr.client.http.CookieCredentials of the SignalR Java client
// (not on Maven Central): cookies sent with every hub request, so the hub sees the login.
package microsoft.aspnet.signalr.client.http;

import java.net.HttpURLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

public class CookieCredentials {

    final Map<String, String> cookies = new LinkedHashMap<>();

    public CookieCredentials() {
    }

    public void addCookie(String name, String value) {
        cookies.put(name, value);
    }

    /** Puts the cookies on a request as its Cookie header. */
    public void prepareRequest(HttpURLConnection connection) {
        if (cookies.isEmpty()) {
            return;
        }
        StringBuilder header = new StringBuilder();
        for (Map.Entry<String, String> cookie : cookies.entrySet()) {
            if (header.length() > 0) {
                header.append("; ");
            }
            header.append(cookie.getKey()).append('=').append(cookie.getValue());
        }
        connection.setRequestProperty("Cookie", header.toString());
    }
}
