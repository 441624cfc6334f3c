// Part of the stand-in cloud (see CloudServer): sign-up (school by code, e-mail check, new
// student), the password reset request and the password change.
package standin.cloud;

import static standin.cloud.AccountRoutes.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.UUID;

public class RegistrationRoutes {
    static void register(CloudServer s) {
        s.route("GET", "api/account/checkemail", x -> {
            if (s.find("users", "email", x.param("email")) != null) {
                x.fail(400, "This e-mail address is already in use.");
            } else {
                x.send(200, new JsonObject());
            }
        });
        s.route("POST", "api/student/registerStudent", x -> registerStudent(s, x));
        s.route("GET", "api/account/ResetPasswordByEmail/v2", x -> resetPassword(s, x));
        s.route("POST", "api/account/changePassword", x -> changePassword(s, x));
    }

    /** api/school/{code}?schoolMode=3: the school with this id, or the schools of this channel, [{id, schoolName}]. */
    static void schoolsByCode(CloudServer s, Exchange x) throws IOException {
        JsonArray list = new JsonArray();
        for (JsonElement each : s.data().getAsJsonArray("schools")) {
            JsonObject school = each.getAsJsonObject();
            if (x.param("id").equals(text(school, "id")) || x.param("id").equals(text(school, "channel"))) {
                JsonObject item = new JsonObject();
                item.addProperty("id", text(school, "id"));
                item.addProperty("schoolName", text(school, "name"));
                list.add(item);
            }
        }
        x.send(200, list);
    }

    /** Adds the student to the school (and its classes) when the school takes sign-ups: {studentId}. */
    static void registerStudent(CloudServer s, Exchange x) throws IOException {
        JsonObject request = x.json().getAsJsonObject();
        JsonObject school = s.find("schools", "id", text(request, "schoolId"));
        if (school == null || "Closed".equals(text(school, "signUpSetting"))) {
            x.fail(400, "This school does not take sign-ups.");
            return;
        }
        if (s.find("users", "userName", text(request, "userName")) != null) {
            x.fail(400, "This user name is already taken.");
            return;
        }
        if (!text(request, "email").isEmpty() && s.find("users", "email", text(request, "email")) != null) {
            x.fail(400, "This e-mail address is already in use.");
            return;
        }
        JsonObject membership = new JsonObject();
        membership.addProperty("schoolId", text(school, "id"));
        JsonArray roles = new JsonArray();
        roles.add("Student");
        membership.add("roles", roles);
        if (request.has("teacherClassIds")) membership.add("classIds", request.get("teacherClassIds"));
        JsonArray schools = new JsonArray();
        schools.add(membership);
        JsonObject user = new JsonObject();
        user.addProperty("id", "u-" + UUID.randomUUID());
        user.addProperty("userName", text(request, "userName"));
        user.addProperty("password", text(request, "password"));
        user.addProperty("fullName", (text(request, "firstName") + " " + text(request, "lastName")).trim());
        user.addProperty("photo", "");
        user.addProperty("email", text(request, "email"));
        user.addProperty("isOnlyCourseBook", false);
        user.add("schools", schools);
        s.data().getAsJsonArray("users").add(user);
        JsonObject session = s.find("sessions", "id", text(request, "sessionId"));
        if (session != null) SessionJoinRoutes.enrol(session, text(user, "id"));
        s.save();
        JsonObject answer = new JsonObject();
        answer.addProperty("studentId", text(user, "id"));
        x.send(200, answer);
    }

    /** Answers by whether the user (by name or e-mail) exists: 400, or the user's school (where the mail came from). */
    static void resetPassword(CloudServer s, Exchange x) throws IOException {
        JsonObject user = s.find("users", "userName", x.param("userNameOrEmail"));
        if (user == null) user = s.find("users", "email", x.param("userNameOrEmail"));
        if (user == null) {
            x.fail(400, "The user does not exist.");
            return;
        }
        JsonObject school = s.find("schools", "id", text(user.getAsJsonArray("schools").get(0).getAsJsonObject(), "schoolId"));
        JsonObject answer = new JsonObject();
        answer.addProperty("id", text(school, "id"));
        answer.addProperty("schoolName", text(school, "name"));
        x.send(200, answer);
    }

    /** The logged-in user's password, changed when the current one is right. */
    static void changePassword(CloudServer s, Exchange x) throws IOException {
        JsonObject request = x.json().getAsJsonObject();
        JsonObject user = x.user();
        if (user == null || !text(user, "id").equals(text(request, "userId"))) {
            x.fail(401, "Please log in again.");
            return;
        }
        if (!text(user, "password").equals(text(request, "currentPassword"))) {
            x.fail(400, "The current password is incorrect.");
            return;
        }
        user.addProperty("password", text(request, "newPassword"));
        s.save();
        x.send(200, new JsonObject());
    }
}
