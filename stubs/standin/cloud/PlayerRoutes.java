// Part of the stand-in cloud (see CloudServer): the lesson player's work on a session. The contents
// of a session, each question with the user's latest answer as its "response"; answers posted are
// stored in the session's "answers" as the app marked them, and each is kept as the question's
// history; ending a session stores the user's status in "studentStatus"; clearanswers removes the
// user's answers (a retake) and the feedback route the user's feedback.
package standin.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class PlayerRoutes {
    static void register(CloudServer s) {
        s.route("GET", "api/app/session/{sid}/Contents", x -> {
            JsonObject session = s.find("sessions", "id", x.param("sid"));
            if (session == null || x.login() == null) {
                x.fail(session == null ? 404 : 401, session == null ? "Session not found." : "Please log in.");
                return;
            }
            String user = x.login().get("userId").getAsString();
            JsonArray list = new JsonArray();
            for (JsonElement e : session.getAsJsonArray("contents")) {
                JsonObject q = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                for (String key : new String[]{"id", "title", "path", "body", "customAttribute"}) item.add(key, q.get(key));
                item.add("questionTypeId", q.get("type"));
                item.add("childQuestions", new JsonArray());
                item.add("recordType", q.get("recordType"));
                item.add("recordings", RecordRoutes.of(session, user, q.get("id").getAsString()));
                item.addProperty("recording", RecordRoutes.audio(session, user, q.get("id").getAsString()));
                JsonObject answer = latest(session, user, q.get("id").getAsString());
                if (answer != null) item.add("response", answer);
                list.add(item);
            }
            x.send(200, list);
        });
        s.route("GET", "api/Session/{sid}/content/{cid}/history", x -> {
            JsonObject session = s.find("sessions", "id", x.param("sid"));
            JsonArray list = new JsonArray();
            for (JsonElement e : session == null || x.login() == null ? new JsonArray() : session.getAsJsonArray("answers")) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("studentId").equals(x.login().get("userId")) && x.param("cid").equals(a.get("questionId").getAsString())) {
                    JsonObject item = new JsonObject();
                    item.add("id", a.get("id"));
                    item.add("type", a.get("questionType"));
                    item.addProperty("url", "");
                    list.add(item);
                }
            }
            x.send(200, list);
        });
        s.route("POST", "api/session/{sid}/student/{uid}/end", x -> {
            JsonObject session = s.find("sessions", "id", x.param("sid"));
            if (session == null) {
                x.fail(404, "Session not found.");
                return;
            }
            if (!session.has("studentStatus")) session.add("studentStatus", new JsonObject());
            session.getAsJsonObject("studentStatus").addProperty(x.param("uid"), x.param("status") == null ? "Ended" : x.param("status"));
            s.save();
            x.send(200, new JsonObject());
        });
        s.route("POST", "api/Session/{sid}/student/{uid}/clearanswers", x -> {
            JsonObject session = s.find("sessions", "id", x.param("sid"));
            if (session == null) {
                x.fail(404, "Session not found.");
                return;
            }
            JsonArray kept = new JsonArray();
            for (JsonElement e : session.getAsJsonArray("answers")) {
                if (!x.param("uid").equals(e.getAsJsonObject().get("studentId").getAsString())) kept.add(e);
            }
            session.add("answers", kept);
            if (session.has("studentStatus")) session.getAsJsonObject("studentStatus").remove(x.param("uid"));
            s.save();
            x.send(200, new JsonObject());
        });
        s.route("DELETE", "api/Session/{sid}/student/{uid}/feedback", x -> {
            JsonObject session = s.find("sessions", "id", x.param("sid"));
            if (session != null && session.has("feedback")) session.getAsJsonObject("feedback").remove(x.param("uid"));
            s.save();
            x.send(200, new JsonObject());
        });
    }

    static JsonObject question(JsonObject session, String id) {
        for (JsonElement e : session.getAsJsonArray("contents")) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    /** The user's latest answer to a question in the session, or null. */
    static JsonObject latest(JsonObject session, String user, String questionId) {
        JsonObject found = null;
        for (JsonElement e : session.getAsJsonArray("answers")) {
            JsonObject a = e.getAsJsonObject();
            if (user.equals(a.get("studentId").getAsString()) && questionId.equals(a.get("questionId").getAsString())) found = a;
        }
        return found;
    }
}
