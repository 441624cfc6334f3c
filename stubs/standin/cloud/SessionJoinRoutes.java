// Part of the stand-in cloud (see CloudServer): joining a session by its code (the session, its
// roster, the login into it, the anonymous token of public sessions, registering inside it) and
// the on-site check-in and check-out, kept in the data's "checkIns".
package standin.cloud;

import static standin.cloud.AccountRoutes.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.time.Instant;
import java.util.UUID;

public class SessionJoinRoutes {
    static void register(CloudServer s) {
        s.route("GET", "api/session/{code}", x -> session(s, x));
        s.route("GET", "api/student/session/{id}", x -> roster(s, x));
        s.route("POST", "api/Session/{id}/students", x -> addStudents(s, x));
        s.route("POST", "api/Session/checkin", x -> check(s, x, true));
        s.route("POST", "api/Session/checkout", x -> check(s, x, false));
    }

    /** The session with this code or id; else answers 404 with the message and gives null. */
    static JsonObject find(CloudServer s, Exchange x, String codeOrId) throws IOException {
        JsonObject session = s.find("sessions", "code", codeOrId);
        if (session == null) session = s.find("sessions", "id", codeOrId);
        if (session == null) x.fail(404, "There is no session with the code " + codeOrId + ".");
        return session;
    }

    /** The session without its contents and answers; with labels, its type as the app names it. */
    static void session(CloudServer s, Exchange x) throws IOException {
        JsonObject session = find(s, x, x.param("code"));
        if (session == null) return;
        JsonObject answer = SessionListRoutes.head(session);
        JsonObject labels = s.data().getAsJsonObject("sessionTypeLabels");
        if ("true".equalsIgnoreCase(x.param("containsLabels")) && labels.has(text(session, "type"))) {
            answer.add("type", labels.get(text(session, "type")));
        }
        if (x.param("studentId") != null) {
            answer.addProperty("sessionStudentStatus", open(s, text(session, "id"), x.param("studentId")) != null ? "CheckIn" : "");
        }
        x.send(200, answer);
    }

    /** The session's students: [{id, userName, name, photo}]. */
    static void roster(CloudServer s, Exchange x) throws IOException {
        JsonObject session = find(s, x, x.param("id"));
        if (session == null) return;
        JsonArray list = new JsonArray();
        for (JsonElement id : session.getAsJsonArray("studentIds")) {
            JsonObject user = s.find("users", "id", id.getAsString());
            JsonObject item = new JsonObject();
            item.addProperty("id", text(user, "id"));
            item.addProperty("userName", text(user, "userName"));
            item.addProperty("name", text(user, "fullName"));
            item.addProperty("photo", text(user, "photo"));
            list.add(item);
        }
        x.send(200, list);
    }

    /** Login into a session by its code (the school is the session's): the user in both forms (AccountRoutes.bothForms) and the cookie. */
    static void sessionLogin(CloudServer s, Exchange x, JsonObject request) throws IOException {
        JsonObject session = find(s, x, text(request, "sessionCode"));
        if (session == null) return;
        JsonObject user = AccountRoutes.checkPassword(s, x, text(request, "accountName"), text(request, "password"));
        if (user == null) return;
        if (!AccountRoutes.has(session, "studentIds", text(user, "id"))) {
            x.fail(400, "The student is not in this session.");
            return;
        }
        String token = UUID.randomUUID().toString();
        JsonObject login = new JsonObject();
        login.addProperty("userId", text(user, "id"));
        login.addProperty("schoolId", text(session, "schoolId"));
        login.addProperty("role", "Student");
        s.logins.put(token, login);
        x.setCookie(Exchange.AUTH_COOKIE, token);
        JsonObject answer = new JsonObject();
        for (String name : new String[] {"id", "userName", "fullName", "photo"}) {
            answer.addProperty(name, text(user, name));
        }
        answer.addProperty("schoolId", text(session, "schoolId"));
        answer.addProperty("role", "Student");
        answer.add("roles", JsonParser.parseString("[\"Student\"]"));
        answer.addProperty("token", token);
        answer.addProperty("sessionStudentStatus", open(s, text(session, "id"), text(user, "id")) != null ? "CheckIn" : "");
        x.send(200, AccountRoutes.bothForms(s, answer));
    }

    /** The anonymous token of public sessions, for the app's client credentials. */
    static void token(CloudServer s, Exchange x) throws IOException {
        if (!"client_credentials".equals(x.param("grant_type")) || x.param("client_id") == null) {
            x.fail(400, "unsupported_grant_type");
            return;
        }
        String token = UUID.randomUUID().toString();
        JsonObject login = new JsonObject();
        login.addProperty("userId", "");
        login.addProperty("schoolId", "");
        login.addProperty("role", "Anonymous");
        s.logins.put(token, login);
        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", token);
        answer.addProperty("token_type", "bearer");
        x.send(200, answer);
    }

    static void enrol(JsonObject session, String userId) {
        if (!AccountRoutes.has(session, "studentIds", userId)) session.getAsJsonArray("studentIds").add(userId);
    }

    /** Adds the students named (by id, e-mail or user name) to the session's roster; needs a login. */
    static void addStudents(CloudServer s, Exchange x) throws IOException {
        if (x.user() == null) {
            x.fail(401, "Please log in.");
            return;
        }
        JsonObject session = find(s, x, x.param("id"));
        if (session == null) return;
        for (JsonElement e : x.json().getAsJsonArray()) {
            JsonObject user = s.find("users", "id", e.getAsString());
            if (user == null) user = s.find("users", "email", e.getAsString());
            if (user == null) user = s.find("users", "userName", e.getAsString());
            if (user == null) {
                x.fail(400, "There is no student " + e.getAsString() + ".");
                return;
            }
            enrol(session, text(user, "id"));
        }
        s.save();
        x.send(200, new JsonPrimitive(true));
    }

    /** The student's check-in to the session that has no check-out yet, or null. */
    static JsonObject open(CloudServer s, String sessionId, String studentId) {
        if (!s.data().has("checkIns")) return null;
        for (JsonElement e : s.data().getAsJsonArray("checkIns")) {
            JsonObject c = e.getAsJsonObject();
            if (text(c, "sessionId").equals(sessionId) && text(c, "studentId").equals(studentId) && text(c, "checkOutDate").isEmpty()) return c;
        }
        return null;
    }

    /** Checks the logged-in student in or out of an on-site session: SessionCheckIn with its status. */
    static void check(CloudServer s, Exchange x, boolean in) throws IOException {
        JsonObject request = x.json().getAsJsonObject();
        JsonObject session = find(s, x, text(request, "sessionId"));
        if (session == null) return;
        JsonObject user = x.user();
        String studentId = text(request, "studentId");
        JsonObject record = open(s, text(session, "id"), studentId);
        String status;
        if (user == null || !text(user, "id").equals(studentId) || !AccountRoutes.has(session, "studentIds", studentId)
                || !"OnSite".equals(text(session, "type"))) {
            status = "NotAuth";
        } else if (in && record != null) {
            status = "HasCheckIn";
        } else if (in) {
            record = new JsonObject();
            record.addProperty("id", UUID.randomUUID().toString());
            record.addProperty("sessionId", text(session, "id"));
            record.addProperty("studentId", studentId);
            record.addProperty("checkInDate", Instant.now().toString());
            record.addProperty("checkOutDate", "");
            if (!s.data().has("checkIns")) s.data().add("checkIns", new JsonArray());
            s.data().getAsJsonArray("checkIns").add(record);
            status = "CheckInSuccess";
        } else if (record == null) {
            status = "HasCheckOut";
        } else {
            record.addProperty("checkOutDate", Instant.now().toString());
            status = "CheckOutSuccess";
        }
        s.save();
        JsonObject answer = record == null ? new JsonObject() : record.deepCopy();
        answer.addProperty("sessionId", text(session, "id"));
        answer.addProperty("sessionTitle", text(session, "title"));
        answer.addProperty("studentId", studentId);
        answer.addProperty("status", status);
        x.send(200, answer);
    }
}
