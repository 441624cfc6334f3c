// Part of the stand-in cloud (see CloudServer): a student's certificates with their sessions and
// counts, the picture of a certificate, and a session as the certificate screen opens it.
package standin.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;

/**
 * Registers two routes. A logged-in caller gets a student's certificates as copies without the
 * base64 image, each carrying an address for that image plus finished and total session counts.
 * The address returns the decoded PNG, or 404.
 */
public class CertificateRoutes {
    static void register(CloudServer s) {
        s.route("GET", "api/certificate/student/{studentId}", x -> {
            if (x.login() == null) {
                x.fail(401, "Authorization has been denied for this request.");
                return;
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : s.data().getAsJsonArray("certificates")) {
                JsonObject certificate = e.getAsJsonObject();
                if (!AccountRoutes.text(certificate, "studentId").equals(x.param("studentId"))) continue;
                JsonObject item = certificate.deepCopy();
                item.remove("imageData");
                if (certificate.has("imageData")) {
                    item.addProperty("image", "http://" + x.header("Host") + "/files/certificate/" + AccountRoutes.text(certificate, "id"));
                }
                int finished = 0;
                for (JsonElement session : certificate.getAsJsonArray("sessions")) {
                    if (session.getAsJsonObject().get("isFinished").getAsBoolean()) finished++;
                }
                item.addProperty("finishedSessionCount", finished);
                item.addProperty("sessionCount", certificate.getAsJsonArray("sessions").size());
                list.add(item);
            }
            x.send(200, list);
        });
        s.route("GET", "files/certificate/{id}", x -> {
            JsonObject certificate = s.find("certificates", "id", x.param("id"));
            if (certificate == null || !certificate.has("imageData")) {
                x.fail(404, "Certificate not found.");
                return;
            }
            x.send(200, "image/png", Base64.getDecoder().decode(AccountRoutes.text(certificate, "imageData")));
        });
    }
}
