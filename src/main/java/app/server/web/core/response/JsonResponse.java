/*
 * Holds a route result for the server layer to turn into a NanoHTTPD response. Every field is
 * final, so only the header map changes after construction, through the chainable addHeader.
 */
package app.server.web.core.response;

import fi.iki.elonen.NanoHTTPD;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What a controller route answers: a body (JSON by default), a redirect to another route (with an
 * optional encoded message), or an HTML page of the service's web assets.
 */
public class JsonResponse {
    private final NanoHTTPD.Response.Status status;
    private final String mimeType;
    private final String body;
    private final String redirect;
    private final String htmlFile;
    private final String message;
    /**
     * LinkedHashMap keeps headers in the order they were added, and adding a name again overwrites
     * its value.
     */
    private final Map<String, String> headers = new LinkedHashMap<>();

    public JsonResponse(NanoHTTPD.Response.Status status, String body) {
        // A body response gets the JSON UTF-8 mime type and has no redirect, page or message.
        this(status, "application/json; charset=utf-8", body, null, null, null);
    }

    public JsonResponse(NanoHTTPD.Response.Status status, String mimeType, String redirect, String htmlFile) {
        // A redirect or page response carries an empty body, not null.
        this(status, mimeType, "", redirect, htmlFile, null);
    }

    public JsonResponse(NanoHTTPD.Response.Status status, String mimeType, String redirect, String htmlFile, String message) {
        this(status, mimeType, "", redirect, htmlFile, message);
    }

    private JsonResponse(NanoHTTPD.Response.Status status, String mimeType, String body, String redirect,
                         String htmlFile, String message) {
        this.status = status;
        this.mimeType = mimeType;
        this.body = body;
        this.redirect = redirect;
        this.htmlFile = htmlFile;
        this.message = message;
    }

    public JsonResponse addHeader(String name, String value) {
        headers.put(name, value);
        // Returns this so headers can be chained right after construction.
        return this;
    }

    public NanoHTTPD.Response.Status getStatus() {
        return status;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getBody() {
        return body;
    }

    public String getRedirect() {
        return redirect;
    }

    public String getHtmlFile() {
        return htmlFile;
    }

    public String getMessage() {
        return message;
    }

    public Map<String, String> getHeaders() {
        // Returns the live map, so changes the caller makes show up in this response.
        return headers;
    }
}
