// Part of the stand-in cloud (see CloudServer): what the on-device server calls to take a session
// offline and bring its answers back: the password token (Authorization: Bearer), the session's
// SyncData, and the uploads of answers (a paint answer's image kept as a file), histories and recordings (added by RecordRoutes) and the session's status.
package standin.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

public class SyncRoutes {
    static void register(CloudServer s) {
        s.route("POST", "token", x -> {
            if (x.param("grant_type") == null) x.parse(x.body()); // a form sent under the client's JSON content type
            if ("client_credentials".equals(x.param("grant_type"))) {
                SessionJoinRoutes.token(s, x);
                return;
            }
            JsonObject user = AccountRoutes.checkPassword(s, x, x.param("username"), x.param("password"));
            if (user == null) return;
            JsonObject membership = user.getAsJsonArray("schools").get(0).getAsJsonObject();
            String token = UUID.randomUUID().toString();
            JsonObject login = new JsonObject();
            login.addProperty("userId", AccountRoutes.text(user, "id"));
            login.addProperty("schoolId", AccountRoutes.text(membership, "schoolId"));
            login.addProperty("role", membership.getAsJsonArray("roles").get(0).getAsString());
            s.logins.put(token, login);
            JsonObject answer = new JsonObject();
            answer.addProperty("access_token", token);
            answer.addProperty("token_type", "bearer");
            x.send(200, answer);
        });
        s.route("GET", "api/Session/download/{id}", x -> {
            JsonObject session = session(s, x, x.param("id"));
            if (session == null) return;
            JsonObject school = s.find("schools", "id", AccountRoutes.text(session, "schoolId"));
            JsonObject sync = new JsonObject();
            sync.add("session", SessionListRoutes.head(session));
            JsonArray contents = new JsonArray();
            for (JsonElement e : session.getAsJsonArray("contents")) {
                JsonObject q = e.getAsJsonObject().deepCopy();
                q.addProperty("questionTypeId", AccountRoutes.text(q, "type"));
                contents.add(q);
            }
            sync.add("contents", contents);
            JsonArray students = new JsonArray();
            for (JsonElement id : session.getAsJsonArray("studentIds")) {
                JsonObject user = s.find("users", "id", id.getAsString());
                JsonObject student = new JsonObject();
                student.addProperty("id", AccountRoutes.text(user, "id"));
                student.addProperty("sessionId", AccountRoutes.text(session, "id"));
                student.addProperty("userName", AccountRoutes.text(user, "userName"));
                student.addProperty("name", AccountRoutes.text(user, "fullName"));
                student.addProperty("photo", AccountRoutes.text(user, "photo"));
                student.addProperty("passwordHash", sha256(AccountRoutes.text(user, "password")));
                students.add(student);
            }
            sync.add("students", students);
            JsonObject schoolPart = new JsonObject();
            for (String name : new String[] {"id", "name", "logo", "zoomAppKey", "zoomAppSecret", "isHomepageEnabled"}) {
                schoolPart.add(name, school.get(name));
            }
            sync.add("school", schoolPart);
            JsonArray profiles = new JsonArray();
            for (String name : school.getAsJsonObject("profiles").keySet()) {
                JsonObject profile = new JsonObject();
                profile.addProperty("name", name);
                profile.add("value", school.getAsJsonObject("profiles").get(name));
                profile.addProperty("schoolId", AccountRoutes.text(school, "id"));
                profiles.add(profile);
            }
            sync.add("profiles", profiles);
            x.send(200, sync);
        });
        s.route("POST", "api/answer", x -> {
            JsonObject answer = x.json().getAsJsonObject();
            JsonObject session = session(s, x, AccountRoutes.text(answer, "sessionId"));
            if (session == null) return;
            JsonObject question = PlayerRoutes.question(session, AccountRoutes.text(answer, "questionId"));
            if (question == null) {
                x.fail(400, "The answer could not be saved.");
                return;
            }
            answer.addProperty("id", UUID.randomUUID().toString());
            answer.add("questionType", question.get("type"));
            String media = AccountRoutes.text(answer, "answerMedia");
            if (media.startsWith("data:")) { // a paint answer: its PNG is kept as a file the answer points to
                RecordRoutes.store(s, AccountRoutes.text(answer, "id"), media.substring(media.indexOf(',') + 1));
                answer.remove("answerMedia");
                answer.addProperty("imageUrl", "api/Session/record/" + AccountRoutes.text(answer, "id"));
            }
            keep(session, "answers", answer, "studentId", "questionId");
            s.save();
            x.send(200, answer);
        });
        s.route("POST", "api/Session/{sid}/content/{cid}/student/{stid}/history", x -> {
            JsonObject session = session(s, x, x.param("sid"));
            if (session == null) return;
            JsonObject history = new JsonObject();
            history.addProperty("contentId", x.param("cid"));
            history.addProperty("studentId", x.param("stid"));
            keep(session, "histories", history, "contentId", "studentId");
            s.save();
            x.send(200, history);
        });
        s.route("POST", "api/Session/record/clear", x -> {
            JsonObject event = x.json().getAsJsonObject();
            JsonObject session = session(s, x, AccountRoutes.text(event, "sessionId"));
            if (session == null) return;
            JsonArray records = session.has("records") ? session.getAsJsonArray("records") : new JsonArray();
            for (int i = records.size() - 1; i >= 0; i--) {
                JsonObject r = records.get(i).getAsJsonObject();
                if (same(r, event, "contentId") && same(r, event, "studentId") && same(r, event, "type")) records.remove(i);
            }
            s.save();
            x.send(200, new JsonObject());
        });
        s.route("PUT", "api/Session/{id}/status", x -> {
            JsonObject session = session(s, x, x.param("id"));
            if (session == null) return;
            session.addProperty("status", x.param("sessionStatus").toLowerCase());
            s.save();
            x.send(200, new JsonObject());
        });
    }

    /** The session a bearer token's user may reach (its owner or one of its students); else answers and gives null. */
    static JsonObject session(CloudServer s, Exchange x, String id) throws IOException {
        String auth = x.header("Authorization");
        JsonObject login = auth == null || !auth.startsWith("Bearer ") ? x.login() : s.logins.get(auth.substring(7));
        if (login == null) {
            x.fail(401, "Authorization has been denied for this request.");
            return null;
        }
        JsonObject session = s.find("sessions", "id", id);
        String userId = login.get("userId").getAsString();
        if (session == null || !(AccountRoutes.text(session, "ownerId").equals(userId) || AccountRoutes.has(session, "studentIds", userId))) {
            x.fail(404, "Session not found.");
            return null;
        }
        return session;
    }

    /** Adds the item to the session's list in place of an item with the same keys. */
    static void keep(JsonObject session, String list, JsonObject item, String... keys) {
        if (!session.has(list)) session.add(list, new JsonArray());
        JsonArray items = session.getAsJsonArray(list);
        for (int i = items.size() - 1; i >= 0; i--) {
            boolean match = true;
            for (String key : keys) match &= same(items.get(i).getAsJsonObject(), item, key);
            if (match) items.remove(i);
        }
        items.add(item);
    }

    static boolean same(JsonObject a, JsonObject b, String key) {
        return AccountRoutes.text(a, key).equalsIgnoreCase(AccountRoutes.text(b, key));
    }

    static String sha256(String text) throws IOException {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%064x", new BigInteger(1, hash));
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
