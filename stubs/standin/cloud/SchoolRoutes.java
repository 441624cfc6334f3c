// Part of the stand-in cloud (see CloudServer): the school and its culture resources.
package standin.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class SchoolRoutes {
    static void register(CloudServer s) {
        s.route("GET", "api/school/{id}", x -> {
            if ("3".equals(x.param("schoolMode"))) {
                RegistrationRoutes.schoolsByCode(s, x);
                return;
            }
            JsonObject school = s.find("schools", "id", x.param("id"));
            if (school == null) {
                x.fail(404, "School not found.");
                return;
            }
            JsonObject answer = school.deepCopy();
            answer.remove("profiles");
            answer.remove("resources");
            x.send(200, answer);
        });
        s.route("GET", "api/resource/group/App", x -> {
            JsonObject school = s.find("schools", "id", x.param("schoolid"));
            x.send(200, school == null ? new JsonArray() : school.getAsJsonArray("resources"));
        });
    }
}
