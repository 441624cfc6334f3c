/*
 * Builds a ReceiveAnswer JSON message and pushes it to the one connected User given at
 * construction.
 */
package app.server.web.core.notify;

import com.vallevel.standard.service.nanohttpd.User;

import org.json.JSONObject;

/**
 * Tells a connected user that an answer came in.
 */
public class AnswerNotifier {
    private final User user;

    public AnswerNotifier(User user) {
        this.user = user;
    }

    /** Sends {"action":"ReceiveAnswer","data":{"type","lessonId","sessionId"}}. */
    public void notifyAnswer(String type, String lessonId, String sessionId) {
        try {
            JSONObject data = new JSONObject().put("type", type).put("lessonId", lessonId).put("sessionId", sessionId);
            // Any failure, whether in building the JSON or in sending, is swallowed. An
            // undeliverable notification is dropped and the caller never learns of it.
            user.send(new JSONObject().put("action", "ReceiveAnswer").put("data", data).toString());
        } catch (Exception ignored) {
        }
    }
}
