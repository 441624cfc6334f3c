// Part of the stand-in cloud (see CloudServer): the connection probe the app makes before online work.
package standin.cloud;

import com.google.gson.JsonPrimitive;

public class ClientRoutes {
    static void register(CloudServer s) {
        s.route("GET", "api/client/connect", x -> x.send(200, new JsonPrimitive(true)));
    }
}
