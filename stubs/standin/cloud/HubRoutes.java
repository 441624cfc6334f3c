// Part of the stand-in cloud (see CloudServer): the SignalR hubs the app talks to, over the plain
// HTTP that the SignalR client stand-in (stubs/microsoft/aspnet/signalr/client) speaks.
//   POST signalr/invoke {"hub","method","args","connectionId"} -> the method's result (or nothing)
//   GET  signalr/poll?connectionId=&wait=  -> [{"hub","method","args"}] queued for that connection,
//        waiting up to "wait" seconds for one
//   POST signalr/send {"hub","method","args"[,"userId"]} -> queues a server event for every
//        connection (of that user), so a run can drive the player: SendQuestionToStudent,
//        RedoQuestion, SetDisplayMode, CourseEnd, Notify
// Hub ExamHub: StudentLogin/StudentLogout(sessionId) keep the session's "onlineStudentIds",
// ReceiveAnswer(itemKey, sessionId, file) adds to the session's "answers",
// StudentReceivedQuestion(sessionId, contentId) adds to its "receivedQuestions".
// Hub LiveSessionHub: StudentAddQa(sessionId, studentId, content) / StudentDeleteQa(sessionId, id)
// keep the data's "liveQuestions", which GET api/Session/{sid}/student/{uid}/livesession/qalist lists.
// The hotspot box's WebSocket (BoxSocket) runs on the cloud's port + 1.
package standin.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class HubRoutes {

    final CloudServer s;
    /** Events waiting for each connection: connectionId -> queue. */
    final Map<String, JsonArray> queues = new HashMap<>();
    /** The user each connection belongs to: connectionId -> userId. */
    final Map<String, String> users = new HashMap<>();

    HubRoutes(CloudServer s) {
        this.s = s;
    }

    static void register(CloudServer s) {
        HubRoutes hub = new HubRoutes(s);
        s.route("POST", "signalr/invoke", hub::invoke);
        s.route("GET", "signalr/poll", hub::poll);
        s.route("POST", "signalr/send", hub::send);
        s.route("GET", "api/Session/{sid}/student/{uid}/livesession/qalist", hub::qaList);
        BoxSocket.start(hub, s.port() + 1);
    }

    static String text(JsonObject o, String name) {
        return o != null && o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    static String arg(JsonArray args, int i) {
        return i < args.size() && !args.get(i).isJsonNull() ? args.get(i).getAsString() : "";
    }

    static JsonArray list(JsonObject o, String name) {
        if (!o.has(name)) o.add(name, new JsonArray());
        return o.getAsJsonArray(name);
    }

    void invoke(Exchange x) throws Exception {
        JsonObject login = x.login();
        if (login == null) {
            x.fail(401, "Not logged in.");
            return;
        }
        JsonObject call = x.json().getAsJsonObject();
        String userId = text(login, "userId");
        users.put(text(call, "connectionId"), userId);
        JsonElement result = call(text(call, "hub") + "." + text(call, "method"), call.getAsJsonArray("args"), userId);
        if (result == null) {
            x.fail(404, "No hub method " + text(call, "hub") + "." + text(call, "method"));
        } else {
            x.send(200, result);
        }
    }

    /** Does one hub method for a user; JSON null when it returns nothing, null when there is no such method. */
    JsonElement call(String method, JsonArray args, String userId) throws Exception {
        switch (method.toLowerCase()) {
            case "examhub.studentlogin":
                online(arg(args, 0), userId, true);
                return com.google.gson.JsonNull.INSTANCE;
            case "examhub.studentlogout":
                online(arg(args, 0), userId, false);
                return com.google.gson.JsonNull.INSTANCE;
            case "examhub.receiveanswer": {
                JsonObject answer = new JsonObject();
                answer.addProperty("userId", userId);
                answer.addProperty("itemKey", arg(args, 0));
                answer.addProperty("answer", arg(args, 2));
                list(session(arg(args, 1)), "answers").add(answer);
                s.save();
                return com.google.gson.JsonNull.INSTANCE;
            }
            case "examhub.studentreceivedquestion": {
                JsonObject received = new JsonObject();
                received.addProperty("userId", userId);
                received.addProperty("contentId", arg(args, 1));
                list(session(arg(args, 0)), "receivedQuestions").add(received);
                return com.google.gson.JsonNull.INSTANCE;
            }
            case "livesessionhub.studentaddqa":
                return addQuestion(arg(args, 0), arg(args, 1), arg(args, 2));
            case "livesessionhub.studentdeleteqa":
                deleteQuestion(arg(args, 0), arg(args, 1), userId);
                return com.google.gson.JsonNull.INSTANCE;
            default:
                return null;
        }
    }

    JsonObject session(String sessionId) {
        JsonObject session = s.find("sessions", "id", sessionId);
        if (session == null) throw new IllegalArgumentException("No session " + sessionId);
        return session;
    }

    void online(String sessionId, String userId, boolean in) {
        JsonArray ids = list(session(sessionId), "onlineStudentIds");
        for (int i = ids.size() - 1; i >= 0; i--) {
            if (ids.get(i).getAsString().equals(userId)) ids.remove(i);
        }
        if (in) ids.add(userId);
    }

    JsonObject addQuestion(String sessionId, String studentId, String content) throws Exception {
        session(sessionId);
        JsonObject user = s.find("users", "id", studentId);
        JsonObject q = new JsonObject();
        q.addProperty("id", UUID.randomUUID().toString());
        q.addProperty("sessionId", sessionId);
        q.addProperty("studentId", studentId);
        q.addProperty("studentName", text(user, "fullName"));
        q.addProperty("content", content);
        q.addProperty("attachement", "");
        q.addProperty("answerd", "false");
        q.addProperty("starred", "false");
        q.addProperty("dateAdded", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()));
        list(s.data(), "liveQuestions").add(q);
        s.save();
        // The hub answers in the server's capitalised names (StudentQuestionResponse).
        JsonObject reply = new JsonObject();
        for (Map.Entry<String, JsonElement> e : q.entrySet()) {
            reply.add(Character.toUpperCase(e.getKey().charAt(0)) + e.getKey().substring(1), e.getValue());
        }
        return reply;
    }

    void deleteQuestion(String sessionId, String id, String userId) throws Exception {
        JsonArray questions = list(s.data(), "liveQuestions");
        for (int i = 0; i < questions.size(); i++) {
            JsonObject q = questions.get(i).getAsJsonObject();
            if (text(q, "id").equals(id) && text(q, "sessionId").equals(sessionId) && text(q, "studentId").equals(userId)) {
                questions.remove(i);
                s.save();
                return;
            }
        }
        throw new IllegalArgumentException("No question " + id + " of this student in session " + sessionId);
    }

    void qaList(Exchange x) throws Exception {
        JsonArray result = new JsonArray();
        for (JsonElement e : list(s.data(), "liveQuestions")) {
            JsonObject q = e.getAsJsonObject();
            if (text(q, "sessionId").equals(x.param("sid")) && text(q, "studentId").equals(x.param("uid"))) result.add(q);
        }
        x.send(200, result);
    }

    void poll(Exchange x) throws Exception {
        String id = x.param("connectionId");
        if (!queues.containsKey(id)) queues.put(id, new JsonArray());
        long end = System.currentTimeMillis() + 1000L * Integer.parseInt(x.param("wait") == null ? "0" : x.param("wait"));
        while (queues.get(id).size() == 0 && System.currentTimeMillis() < end) {
            s.wait(end - System.currentTimeMillis());
        }
        x.send(200, queues.put(id, new JsonArray()));
    }

    void send(Exchange x) throws Exception {
        JsonObject event = x.json().getAsJsonObject();
        String userId = text(event, "userId");
        event.remove("userId");
        int count = 0;
        for (Map.Entry<String, JsonArray> q : queues.entrySet()) {
            if (userId.isEmpty() || userId.equals(users.get(q.getKey()))) {
                q.getValue().add(event);
                count++;
            }
        }
        s.notifyAll();
        JsonObject reply = new JsonObject();
        reply.addProperty("connections", count);
        x.send(200, reply);
    }
}
