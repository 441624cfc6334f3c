// Part of the stand-in cloud (see CloudServer): a session's records. An uploaded image or document
// (base64) is written to a file next to the data and served back by its URL; records are kept in the
// session's "records" with the student and content (the player's body or the on-device server's upload), listed with the content, and deleted by id.
// A sound recording (a JSON string of base64 audio) is kept the same way as type "Audio", one per student and
// content (a new one replaces the old); the reply is its path, which the content list gives as the question's "recording".
package standin.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Base64;
import java.util.UUID;

public class RecordRoutes {
    static void register(CloudServer s) {
        s.route("POST", "api/Session/addRecord", x -> {
            JsonObject body = x.json().getAsJsonObject();
            JsonObject session = SyncRoutes.session(s, x, AccountRoutes.text(body, "sessionId"));
            if (session == null) return;
            String id = UUID.randomUUID().toString();
            store(s, id, AccountRoutes.text(body, "data"));
            JsonObject record = new JsonObject();
            record.addProperty("id", id);
            record.addProperty("studentId", x.login() != null ? x.login().get("userId").getAsString() : AccountRoutes.text(body, "studentId"));
            record.addProperty("contentId", AccountRoutes.text(body, "contentId"));
            record.addProperty("type", body.has("recordType") ? AccountRoutes.text(body, "recordType") : AccountRoutes.text(body, "type"));
            record.add("fileName", body.get("fileName"));
            record.addProperty("url", "http://127.0.0.1:" + s.port() + "/api/Session/record/" + id);
            if (!session.has("records")) session.add("records", new JsonArray());
            session.getAsJsonArray("records").add(record);
            s.save();
            x.send(200, record);
        });
        s.route("POST", "api/Session/{sid}/content/{cid}/student/{uid}/record", x -> {
            JsonObject session = SyncRoutes.session(s, x, x.param("sid"));
            if (session == null) return;
            if (!session.has("records")) session.add("records", new JsonArray());
            JsonArray records = session.getAsJsonArray("records");
            for (int i = records.size() - 1; i >= 0; i--) {
                JsonObject r = records.get(i).getAsJsonObject();
                if (r.get("studentId").getAsString().equals(x.param("uid")) && r.get("contentId").getAsString().equals(x.param("cid"))
                        && "Audio".equals(AccountRoutes.text(r, "type"))) {
                    file(s, r.get("id").getAsString()).delete();
                    records.remove(i);
                }
            }
            String id = UUID.randomUUID().toString();
            store(s, id, x.json().getAsString());
            JsonObject record = new JsonObject();
            record.addProperty("id", id);
            record.addProperty("studentId", x.param("uid"));
            record.addProperty("contentId", x.param("cid"));
            record.addProperty("type", "Audio");
            record.addProperty("url", "api/Session/record/" + id);
            records.add(record);
            s.save();
            x.send(200, "text/plain", record.get("url").getAsString().getBytes());
        });
        s.route("GET", "api/Session/record/{id}", x -> {
            File f = file(s, x.param("id"));
            if (f.exists()) x.send(200, "application/octet-stream", Files.readAllBytes(f.toPath()));
            else x.fail(404, "Record not found.");
        });
        s.route("DELETE", "api/Session/record/{id}/delete", x -> {
            for (JsonElement e : s.data().getAsJsonArray("sessions")) {
                JsonArray records = e.getAsJsonObject().getAsJsonArray("records");
                for (int i = 0; records != null && i < records.size(); i++) {
                    if (records.get(i).getAsJsonObject().get("id").getAsString().equals(x.param("id"))) {
                        records.remove(i);
                        file(s, x.param("id")).delete();
                        s.save();
                        x.send(200, "application/json", "true".getBytes());
                        return;
                    }
                }
            }
            x.fail(404, "Record not found.");
        });
    }

    /** The user's records of one content of a session, as the content list gives them. */
    static JsonArray of(JsonObject session, String user, String content) {
        JsonArray list = new JsonArray();
        for (JsonElement e : session.has("records") ? session.getAsJsonArray("records") : new JsonArray()) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("studentId").getAsString().equals(user) && r.get("contentId").getAsString().equals(content)) list.add(r);
        }
        return list;
    }

    /** The path of the user's sound recording of one content, or null. */
    static String audio(JsonObject session, String user, String content) {
        for (JsonElement e : of(session, user, content)) {
            if ("Audio".equals(AccountRoutes.text(e.getAsJsonObject(), "type"))) return e.getAsJsonObject().get("url").getAsString();
        }
        return null;
    }

    /** Writes the base64 data to the record file of this id. */
    static void store(CloudServer s, String id, String base64) throws IOException {
        Files.write(file(s, id).toPath(), Base64.getMimeDecoder().decode(base64));
    }

    public static File file(CloudServer s, String id) {
        return new File(s.dataFile.getParentFile(), "record-" + id.replaceAll("[^\\w-]", ""));
    }
}
