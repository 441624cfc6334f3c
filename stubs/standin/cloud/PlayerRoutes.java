// Part of the stand-in cloud (see CloudServer): the lesson player's work on a session. The contents
// of a session, each question with the user's latest answer as its "response"; answers posted are
// stored in the session's "answers" (marked against the question's correctAnswer) and kept as the
// question's history; ending a session stores the user's status; clearanswers removes the user's
// answers (a retake) and feedback their feedback.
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
                for (String key : new String[]{"id", "title", "path", "body"}) item.add(key, q.get(key));
                item.add("questionTypeId", q.get("type"));
                item.add("childQuestions", new JsonArray());
                item.add("recordings", new JsonArray());
                JsonObject answer = latest(session, user, q.get("id").getAsString());
                if (answer != null) item.add("response", answer);
                list.add(item);
            }
            x.send(200, list);
        });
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
