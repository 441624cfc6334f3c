/*
 * Builds a diagnostic HTML page that lists every request parameter and file entry, HTML-encoded,
 * and then adds image and audio tags that point at the service base URL. When a postData file
 * entry is present, it is parsed as JSON into Test and its name is logged. The page is returned
 * through JsonResponse with status OK.
 */
package com.vallevel.standard.service.controller.api;

import app.annotation.MethodNameAnnotation;
import app.annotation.MethodTag;
import app.annotation.TypeMarker;
import app.server.web.core.response.JsonResponse;

import android.text.TextUtils;
import android.util.Log;

import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.controller.Controller;
import fi.iki.elonen.NanoHTTPD;
import com.google.gson.annotations.Expose;

import java.util.List;
import java.util.Map;

@TypeMarker
public class LoginController extends Controller {

    @MethodTag
    @MethodNameAnnotation(value = "api/login/test")
    public JsonResponse test(List<String> pathParms, Map<String, String> params, Map<String, String> files) {
        String data="";
        data += "<html>";
        data += "<head></head>";
        data += "<body>";
        data += "<h1>Params</h1>";
        // Keys and values go through escapeHtml, so characters such as < and & show up as
        // entities, not as markup.
        for (String key : params.keySet()) {
            data += String.format("<h5>%1$s:%2$s</h5>", escapeHtml(key), escapeHtml(params.get(key)));
        }
        data+="<h1>Files</h1>";
        for (String key : files.keySet()) {
            data += String.format("<h5>%1$s:%2$s</h5>", escapeHtml(key), escapeHtml(files.get(key)));
        }
        // The media file names are appended directly to whatever Utils.getBaseUrl() returns.
        data+=String.format("<img src=\"%1$s1.jpg\" style=\"width:300px;height:300px\"/>",Utils.getBaseUrl());
        data+=String.format("<br/><audio src=\"%1$s1.mp3\" controls=\"controls\"></audio>",Utils.getBaseUrl());
        data += "</body>";
        data += "</html>";
        if (files.containsKey("postData")) {
            // The postData entry is treated as JSON text and mapped onto the name and pass fields
            // of Test.
            Test test = Utils.fromJson(files.get("postData"), Test.class);
            Utils.toJson(test);
            Log.w("VallevelService", test.name);
        }
        return new JsonResponse(NanoHTTPD.Response.Status.OK, data);
    }

    /**
     * String.valueOf turns a null map value into the text "null" before encoding, so a key with no
     * value is still listed.
     */
    private static String escapeHtml(String value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    public class Test {
        @Expose
        public String name;

        @Expose
        public String pass;
    }
}
