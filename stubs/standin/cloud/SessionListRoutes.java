// Part of the stand-in cloud (see CloudServer): the session lists of the main screen (a student's,
// the public ones, a teacher's page, by tag), the school's session tags and the school's home page.
package standin.cloud;

import static standin.cloud.AccountRoutes.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

public class SessionListRoutes {
    static void register(CloudServer s) {
        s.route("GET", "api/session/type/public", x -> {
            JsonObject login = login(x);
            if (login != null) x.send(200, sessions(s, o -> inSchool(o, login) && text(o, "sessionVisibility").startsWith("Public")));
        });
        s.route("GET", "api/session/student/{studentId}", x -> {
            JsonObject login = login(x);
            if (login != null) x.send(200, sessions(s, o -> inSchool(o, login) && has(o, "studentIds", x.param("studentId"))));
        });
        s.route("GET", "api/Session/school/{schoolId}/student/{studentId}/tag/{tag}", x -> {
            if (login(x) == null) return;
            JsonObject tag = tag(s, x.param("schoolId"), x.param("tag"));
            x.send(200, sessions(s, o -> tag != null && has(tag, "sessionIds", text(o, "id"))
                    && text(o, "schoolId").equalsIgnoreCase(x.param("schoolId")) && has(o, "studentIds", x.param("studentId"))));
        });
        s.route("GET", "api/Session/tag/{schoolId}", x -> {
            if (login(x) == null) return;
            JsonArray tags = new JsonArray();
            for (JsonElement e : list(s, "tags")) {
                JsonObject t = e.getAsJsonObject();
                if (!text(t, "schoolId").equalsIgnoreCase(x.param("schoolId"))) continue;
                JsonObject item = new JsonObject();
                item.addProperty("id", text(t, "id"));
                item.addProperty("name", text(t, "name"));
                tags.add(item);
            }
            x.send(200, tags);
        });
        s.route("GET", "api/session/option/All/paging", x -> paging(s, x));
        s.route("GET", "files/other/schoolhomepagecontent.html", x -> {
            JsonObject school = s.find("schools", "id", x.param("id"));
            JsonObject pages = s.data().getAsJsonObject("homePages");
            if (school == null || pages == null || !pages.has(text(school, "id"))) {
                x.fail(404, "The school has no home page.");
                return;
            }
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + text(school, "name")
                    + "</title></head><body>" + pages.get(text(school, "id")).getAsString() + "</body></html>";
            x.send(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
    }

    /** The teacher's own sessions as an OData page: $filter (clauses "Field eq null" or "Field eq 'v'" joined by "and"), $orderby, $skip, $top. */
    static void paging(CloudServer s, Exchange x) throws IOException {
        JsonObject login = login(x);
        if (login == null) return;
        List<String[]> clauses = new ArrayList<>();
        String filter = x.param("$filter");
        for (String clause : filter == null || filter.trim().isEmpty() ? new String[0] : filter.trim().split("\\s+and\\s+")) {
            String[] parts = clause.trim().split("\\s+eq\\s+", 2);
            if (parts.length != 2 || !(parts[1].equals("null") || parts[1].matches("'.*'"))) {
                x.fail(400, "The query is not supported: " + clause);
                return;
            }
            clauses.add(new String[]{parts[0], parts[1].equals("null") ? null : parts[1].substring(1, parts[1].length() - 1)});
        }
        JsonArray found = sessions(s, o -> {
            if (!inSchool(o, login) || !text(o, "ownerId").equals(text(login, "userId"))) return false;
            for (String[] c : clauses) {
                String value = field(o, c[0]);
                if (c[1] == null ? value != null : !c[1].equalsIgnoreCase(value)) return false;
            }
            return true;
        });
        List<JsonElement> items = new ArrayList<>();
        found.forEach(items::add);
        String orderBy = x.param("$orderby");
        if (orderBy != null && !orderBy.trim().isEmpty()) {
            String[] order = orderBy.trim().split("\\s+");
            Comparator<JsonElement> by = Comparator.comparing(e -> String.valueOf(field(e.getAsJsonObject(), order[0])), String.CASE_INSENSITIVE_ORDER);
            items.sort(order.length > 1 && order[1].equalsIgnoreCase("desc") ? by.reversed() : by);
        }
        int skip = x.param("$skip") == null ? 0 : Integer.parseInt(x.param("$skip"));
        int top = x.param("$top") == null ? items.size() : Integer.parseInt(x.param("$top"));
        JsonArray page = new JsonArray();
        for (int i = skip; i < items.size() && i < skip + top; i++) page.add(items.get(i));
        JsonObject answer = new JsonObject();
        answer.add("items", page);
        answer.addProperty("count", String.valueOf(items.size()));
        if (skip + top < items.size()) {
            answer.addProperty("nextPageLink", "api/session/option/All/paging?$skip=" + (skip + top) + "&$top=" + top);
        }
        x.send(200, answer);
    }

    /** The request's login, or null after answering 401. */
    static JsonObject login(Exchange x) throws IOException {
        JsonObject login = x.login();
        if (login == null) x.fail(401, "Authorization has been denied for this request.");
        return login;
    }

    /** The sessions that pass, as the lists show them (without contents, answers and rosters). */
    static JsonArray sessions(CloudServer s, Predicate<JsonObject> pass) {
        JsonArray answer = new JsonArray();
        for (JsonElement e : list(s, "sessions")) {
            if (!pass.test(e.getAsJsonObject())) continue;
            answer.add(head(e.getAsJsonObject()));
        }
        return answer;
    }

    /** A copy of the session as the lists show it: without contents, answers and roster. */
    static JsonObject head(JsonObject session) {
        JsonObject head = session.deepCopy();
        for (String part : new String[] {"contents", "answers", "studentIds"}) head.remove(part);
        return head;
    }

    static JsonArray list(CloudServer s, String name) {
        return s.data().has(name) ? s.data().getAsJsonArray(name) : new JsonArray();
    }

    static JsonObject tag(CloudServer s, String schoolId, String name) {
        for (JsonElement e : list(s, "tags")) {
            JsonObject t = e.getAsJsonObject();
            if (text(t, "schoolId").equalsIgnoreCase(schoolId) && text(t, "name").equalsIgnoreCase(name)) return t;
        }
        return null;
    }

    static boolean inSchool(JsonObject session, JsonObject login) {
        return text(session, "schoolId").equalsIgnoreCase(text(login, "schoolId"));
    }

    static boolean has(JsonObject o, String array, String value) {
        return o.has(array) && o.getAsJsonArray(array).contains(new JsonPrimitive(value == null ? "" : value));
    }

    /** A field named ignoring case, as OData names it ("CourseBookId" is courseBookId); null when absent. */
    static String field(JsonObject o, String name) {
        for (String key : o.keySet()) {
            if (key.equalsIgnoreCase(name) && !o.get(key).isJsonNull()) return o.get(key).getAsString();
        }
        return null;
    }
}
