// Part of the stand-in cloud (see CloudServer): course books (lists, details, lessons), the bearer
// token the on-device server downloads with, and the download bundle built from the data.
package standin.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Serves books from the data's "courseBooks" array, shaped by simple(), which copies BOOK_FIELDS
 * and adds a lesson count and tags. The student list relabels each matched book's owner as that
 * student, and the paging list keeps books owned by the userId header. The lesson route sends 404
 * itself when lesson() finds nothing; otherwise it answers with the linked session's head under
 * the lesson's title and book id. download() needs a bearer token held in logins and bundles the
 * book, its lessons (or only the asked one) with questions numbered from 0, its students with
 * hashed passwords, and its trimmed school.
 */
public class CourseBookRoutes {
    static final String[] BOOK_FIELDS = {"id", "uuId", "title", "subTitle", "author", "image", "color", "description",
            "logoMark", "ownerId", "schoolId", "status"};

    static void register(CloudServer s) {
        s.route("GET", "api/coursebook/student/{studentId}", x -> {
            JsonArray books = new JsonArray();
            for (JsonElement e : s.data().getAsJsonArray("courseBooks")) {
                if (!AccountRoutes.has(e.getAsJsonObject(), "studentIds", x.param("studentId"))) continue;
                // a student's assigned copy is the student's: the on-device server keeps a download under its owner
                JsonObject book = simple(e.getAsJsonObject());
                book.addProperty("ownerId", x.param("studentId"));
                books.add(book);
            }
            x.send(200, books);
        });
        s.route("GET", "api/coursebook/paging", x -> {
            JsonArray books = new JsonArray();
            for (JsonElement e : s.data().getAsJsonArray("courseBooks")) {
                if (e.getAsJsonObject().get("ownerId").getAsString().equalsIgnoreCase(x.header("userId"))) books.add(simple(e.getAsJsonObject()));
            }
            JsonObject page = new JsonObject();
            page.add("items", books);
            page.addProperty("count", books.size());
            x.send(200, page);
        });
        s.route("GET", "api/coursebook/{id}", x -> {
            JsonObject book = s.find("courseBooks", "id", x.param("id"));
            if (book == null) {
                x.fail(404, "Course book not found.");
                return;
            }
            JsonObject answer = simple(book);
            answer.add("lessons", book.get("lessons"));
            x.send(200, answer);
        });
        s.route("GET", "api/coursebook/{id}/lesson/{lessonId}/ownerId/{ownerId}", x -> {
            JsonObject lesson = lesson(s, x);
            if (lesson != null) x.send(200, session(s, lesson, null, x.param("id")));
        });
        s.route("GET", "api/coursebook/{id}/owner/{ownerId}/download", x -> download(s, x));
    }

    /** A book as the lists show it: its fields, lesson count and tags. */
    static JsonObject simple(JsonObject book) {
        JsonObject answer = new JsonObject();
        for (String field : BOOK_FIELDS) answer.add(field, book.get(field));
        answer.addProperty("lessonCount", book.getAsJsonArray("lessons").size());
        answer.add("tagNames", book.get("tagNames"));
        answer.add("bookTagIds", book.get("tagNames"));
        return answer;
    }

    static JsonObject lesson(CloudServer s, Exchange x) throws Exception {
        JsonObject book = s.find("courseBooks", "id", x.param("id"));
        if (book != null) {
            for (JsonElement e : book.getAsJsonArray("lessons")) {
                if (e.getAsJsonObject().get("id").getAsString().equalsIgnoreCase(x.param("lessonId"))) return e.getAsJsonObject();
            }
        }
        x.fail(404, "Lesson not found.");
        return null;
    }

    /** The lesson's session without its contents and answers, under the lesson's id when asked. */
    static JsonObject session(CloudServer s, JsonObject lesson, String id, String bookId) {
        JsonObject session = SessionListRoutes.head(s.find("sessions", "id", lesson.get("sessionId").getAsString()));
        if (id != null) session.addProperty("id", id);
        session.addProperty("title", lesson.get("title").getAsString());
        session.addProperty("courseBookId", bookId);
        return session;
    }

    /** CourseBookBundle: the book, its lessons (or the one asked) with their questions, students, school and profiles. */
    static void download(CloudServer s, Exchange x) throws Exception {
        String auth = x.header("Authorization");
        JsonObject login = auth == null ? null : s.logins.get(auth.replaceFirst("^Bearer ", ""));
        JsonObject book = s.find("courseBooks", "id", x.param("id"));
        if (login == null || book == null) {
            x.fail(login == null ? 401 : 404, login == null ? "Authorization has been denied for this request." : "Course book not found.");
            return;
        }
        JsonObject summary = simple(book);
        summary.addProperty("status", "Assigned");
        JsonArray tags = new JsonArray();
        for (JsonElement name : book.getAsJsonArray("tagNames")) {
            JsonObject tag = new JsonObject();
            tag.add("id", name);
            tag.add("name", name);
            tags.add(tag);
        }
        summary.add("tags", tags);
        JsonArray items = new JsonArray();
        for (JsonElement e : book.getAsJsonArray("lessons")) {
            JsonObject lesson = e.getAsJsonObject();
            String lessonId = x.param("lessonId");
            if (lessonId != null && !lessonId.isEmpty() && !lessonId.equalsIgnoreCase(lesson.get("id").getAsString())) continue;
            JsonObject item = session(s, lesson, lesson.get("id").getAsString(), book.get("id").getAsString());
            item.addProperty("status", "active");
            JsonArray questions = new JsonArray();
            int sequence = 0;
            for (JsonElement c : s.find("sessions", "id", lesson.get("sessionId").getAsString()).getAsJsonArray("contents")) {
                JsonObject content = c.getAsJsonObject();
                JsonObject question = new JsonObject();
                question.add("id", content.get("id"));
                question.add("title", content.get("title"));
                question.add("body", content.get("body"));
                question.add("questionTypeId", content.get("type"));
                question.addProperty("sequence", sequence++);
                questions.add(question);
            }
            item.add("questions", questions);
            items.add(item);
        }
        JsonArray students = new JsonArray();
        for (JsonElement id : book.getAsJsonArray("studentIds")) {
            JsonObject user = s.find("users", "id", id.getAsString());
            JsonObject student = new JsonObject();
            student.add("id", user.get("id"));
            student.add("userName", user.get("userName"));
            student.add("name", user.get("fullName"));
            student.add("photo", user.get("photo"));
            student.addProperty("passwordHash", SyncRoutes.sha256(user.get("password").getAsString()));
            students.add(student);
        }
        JsonObject school = s.find("schools", "id", book.get("schoolId").getAsString()).deepCopy();
        school.remove("profiles");
        school.remove("resources");
        school.remove("schoolSetting");
        JsonObject bundle = new JsonObject();
        bundle.add("courseBook", summary);
        bundle.add("school", school);
        bundle.add("items", items);
        bundle.add("students", students);
        x.send(200, bundle);
    }
}
