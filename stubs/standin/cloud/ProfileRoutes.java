// Part of the stand-in cloud (see CloudServer): the school's named colour profiles, the app-wide
// profile values ({"value": ...}) and, asked for by a user's id, the app version offered to that user.
package standin.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class ProfileRoutes {
    static void register(CloudServer s) {
        s.route("GET", "api/profile/school/{schoolId}/names/{names}", x -> {
            JsonObject school = s.find("schools", "id", x.param("schoolId"));
            JsonArray list = new JsonArray();
            for (String name : x.param("names").split(",")) {
                if (school != null && school.getAsJsonObject("profiles").has(name)) {
                    JsonObject item = new JsonObject();
                    item.addProperty("name", name);
                    item.add("value", school.getAsJsonObject("profiles").get(name));
                    list.add(item);
                }
            }
            x.send(200, list);
        });
        s.route("GET", "api/profile/{key}", x -> {
            String key = x.param("key");
            JsonObject profiles = s.data().getAsJsonObject("profiles");
            if (s.find("users", "id", key) != null) {
                JsonObject version = s.data().getAsJsonObject("appVersion").deepCopy();
                String url = version.get("downloadUrl").getAsString();
                if (!url.contains("://")) version.addProperty("downloadUrl", "http://" + x.header("Host") + "/" + url);
                x.send(200, version);
            } else if (profiles.has(key)) {
                JsonObject value = new JsonObject();
                value.add("value", profiles.get(key));
                x.send(200, value);
            } else {
                x.fail(404, "Profile not found.");
            }
        });
    }
}
