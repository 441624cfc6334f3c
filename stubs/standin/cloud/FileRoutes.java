// Part of the stand-in cloud (see CloudServer): the user's files in a folder, as the $filter asks
// ("indexof(tolower(Folder/FolderName),'<name>') gt -1"), and a file's bytes (its "content" text
// or its "base64" data). The app appends the user's token to the address of a file it downloads.
package standin.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileRoutes {
    static void register(CloudServer s) {
        s.route("GET", "api/file", x -> {
            JsonObject login = x.login();
            if (login == null) {
                x.fail(401, "Authorization has been denied for this request.");
                return;
            }
            Matcher folder = Pattern.compile("'([^']*)'").matcher(String.valueOf(x.param("$filter")));
            String name = folder.find() ? folder.group(1).toLowerCase() : "";
            JsonArray list = new JsonArray();
            for (JsonElement e : s.data().getAsJsonArray("files")) {
                JsonObject file = e.getAsJsonObject();
                if (!AccountRoutes.text(file, "ownerId").equals(AccountRoutes.text(login, "userId"))
                        || !AccountRoutes.text(file, "folderName").toLowerCase().contains(name)) continue;
                JsonObject item = new JsonObject();
                for (String field : new String[] {"id", "fileName", "fileType"}) item.add(field, file.get(field));
                item.add("title", file.get("fileName"));
                item.addProperty("fileSize", bytes(file).length);
                list.add(item);
            }
            x.send(200, list);
        });
        s.route("GET", "api/asset/{id}", x -> {
            // the id, then the token of the login asking for it
            for (Map.Entry<String, JsonObject> login : s.logins.entrySet()) {
                String id = x.param("id");
                if (!id.endsWith(login.getKey())) continue;
                JsonObject file = s.find("files", "id", id.substring(0, id.length() - login.getKey().length()));
                if (file != null && AccountRoutes.text(file, "ownerId").equals(AccountRoutes.text(login.getValue(), "userId"))) {
                    x.send(200, "application/octet-stream", bytes(file));
                    return;
                }
            }
            x.fail(404, "File not found.");
        });
    }

    static byte[] bytes(JsonObject file) {
        return file.has("base64") ? Base64.getDecoder().decode(AccountRoutes.text(file, "base64"))
                : AccountRoutes.text(file, "content").getBytes(StandardCharsets.UTF_8);
    }
}
