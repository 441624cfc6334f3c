// Part of the stand-in cloud (see CloudServer): the user's schools and roles, and the login that
// checks the password and sets the cookie later requests are tied to.
package standin.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.UUID;

public class AccountRoutes {
    static void register(CloudServer s) {
        s.route("POST", "api/account/schoolRoles", x -> schoolRoles(s, x));
        s.route("POST", "api/app/login", x -> login(s, x, x.json().getAsJsonObject()));
        s.route("GET", "api/login", x -> {
            // the older login screens: the same login with its fields as query parameters
            JsonObject request = new JsonObject();
            for (String[] name : new String[][] {{"accountName", "userName"}, {"password", "password"}, {"sessionCode", "sessionCode"}, {"schoolId", "schoolId"}, {"role", "role"}}) {
                request.addProperty(name[0], x.param(name[1]) == null ? "" : x.param(name[1]));
            }
            login(s, x, request);
        });
    }

    static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    /** The user named (by user name or e-mail) with this password; else answers 400 and gives null. */
    static JsonObject checkPassword(CloudServer s, Exchange x, String name, String password) throws IOException {
        JsonObject user = s.find("users", "userName", name);
        if (user == null) user = s.find("users", "email", name);
        if (user == null || !text(user, "password").equals(password)) {
            x.fail(400, "The user name or password is incorrect.");
            return null;
        }
        return user;
    }

    /** Each school of the user with the user's roles there: [{id, name, roleList}]. */
    static void schoolRoles(CloudServer s, Exchange x) throws IOException {
        JsonObject request = x.json().getAsJsonObject();
        JsonObject user = checkPassword(s, x, text(request, "username"), text(request, "password"));
        if (user == null) return;
        JsonArray list = new JsonArray();
        for (JsonElement e : user.getAsJsonArray("schools")) {
            JsonObject school = s.find("schools", "id", text(e.getAsJsonObject(), "schoolId"));
            JsonObject item = new JsonObject();
            item.addProperty("id", text(school, "id"));
            item.addProperty("name", text(school, "name"));
            item.add("roleList", e.getAsJsonObject().get("roles"));
            list.add(item);
        }
        x.send(200, list);
    }

    /** Logs in to the school and role asked for (else the first): the user in both forms (bothForms) and the cookie. */
    static void login(CloudServer s, Exchange x, JsonObject request) throws IOException {
        if (!text(request, "sessionCode").isEmpty()) {
            SessionJoinRoutes.sessionLogin(s, x, request);
            return;
        }
        JsonObject user = checkPassword(s, x, text(request, "accountName"), text(request, "password"));
        if (user == null) return;
        JsonObject membership = null;
        for (JsonElement e : user.getAsJsonArray("schools")) {
            if (membership == null || text(e.getAsJsonObject(), "schoolId").equalsIgnoreCase(text(request, "schoolId"))) {
                membership = e.getAsJsonObject();
            }
        }
        String schoolId = text(membership, "schoolId");
        if (!text(request, "schoolId").isEmpty() && !schoolId.equalsIgnoreCase(text(request, "schoolId"))) {
            x.fail(400, "The user does not belong to this school.");
            return;
        }
        JsonArray roles = new JsonArray();
        for (JsonElement r : membership.getAsJsonArray("roles")) {
            if (r.getAsString().equalsIgnoreCase(text(request, "role"))) roles.add(r);
        }
        if (roles.size() == 0 && !text(request, "role").isEmpty()) {
            x.fail(400, "The user has no role " + text(request, "role") + " in this school.");
            return;
        }
        for (JsonElement r : membership.getAsJsonArray("roles")) {
            if (!roles.contains(r)) roles.add(r);
        }
        String token = UUID.randomUUID().toString();
        JsonObject login = new JsonObject();
        login.addProperty("userId", text(user, "id"));
        login.addProperty("schoolId", schoolId);
        login.addProperty("role", roles.get(0).getAsString());
        s.logins.put(token, login);
        x.setCookie(Exchange.AUTH_COOKIE, token);

        JsonObject loginUser = new JsonObject();
        for (String name : new String[] {"id", "userName", "fullName", "photo"}) {
            loginUser.addProperty(name, text(user, name));
        }
        loginUser.addProperty("token", token);
        loginUser.addProperty("schoolId", schoolId);
        loginUser.addProperty("role", roles.get(0).getAsString());
        loginUser.add("roles", roles);
        loginUser.add("isOnlyCourseBook", user.get("isOnlyCourseBook"));
        x.send(200, bothForms(s, loginUser));
    }

    /** A login answer in both forms the app reads: the user's own fields at the top, and {loginUser, loginSummary}. */
    static JsonObject bothForms(CloudServer s, JsonObject loginUser) {
        JsonObject answer = loginUser.deepCopy();
        answer.add("loginUser", loginUser);
        answer.add("loginSummary", summary(s, text(loginUser, "id"), text(loginUser, "schoolId")));
        return answer;
    }

    /** The user's counts in the school: sessions by type, public sessions, course books, certificates. */
    static JsonObject summary(CloudServer s, String userId, String schoolId) {
        JsonObject summary = new JsonObject();
        int interactive = 0, selfPaced = 0, survey = 0, open = 0, books = 0, certificates = 0;
        for (JsonElement e : s.data().getAsJsonArray("sessions")) {
            JsonObject session = e.getAsJsonObject();
            if (!text(session, "schoolId").equalsIgnoreCase(schoolId)) continue;
            if (text(session, "sessionVisibility").startsWith("Public")) open++;
            else if (!has(session, "studentIds", userId)) continue;
            else if ("Interactive".equals(text(session, "type"))) interactive++;
            else if ("SelfPaced".equals(text(session, "type"))) selfPaced++;
            else if ("Survey".equals(text(session, "type"))) survey++;
        }
        for (JsonElement e : s.data().getAsJsonArray("courseBooks")) {
            JsonObject book = e.getAsJsonObject();
            if (text(book, "schoolId").equalsIgnoreCase(schoolId) && (has(book, "studentIds", userId) || text(book, "ownerId").equals(userId))) books++;
        }
        for (JsonElement e : s.data().getAsJsonArray("certificates")) {
            if (text(e.getAsJsonObject(), "studentId").equals(userId)) certificates++;
        }
        summary.addProperty("interactiveSessionCount", interactive);
        summary.addProperty("selfPacedSessionCount", selfPaced);
        summary.addProperty("surveySessionCount", survey);
        summary.addProperty("publicSessionCount", open);
        summary.addProperty("courseBookCount", books);
        summary.addProperty("certificateCount", certificates);
        return summary;
    }

    static boolean has(JsonObject o, String list, String value) {
        return o.has(list) && o.getAsJsonArray(list).contains(new com.google.gson.JsonPrimitive(value));
    }
}
