/*
 * Maps each HTTP request to a controller method, or else to a file, and turns the method's
 * JsonResponse into a NanoHTTPD response. The constructor scans the controllers once and builds
 * the route table, which serve then reads on each request's thread. serve parses the body, finds
 * the first route whose verb and path fit, and passes the request headers through Controller's
 * thread-local for the length of the call. Unmatched paths fall through to files under the web
 * root, where lesson-pack resources are unzipped the first time they are asked for.
 */
package com.vallevel.standard.service.core;

import android.content.Context;

import app.annotation.MethodFlag;
import app.annotation.MethodHint;
import app.annotation.MethodMarker;
import app.annotation.MethodNameAnnotation;
import app.annotation.MethodTag;
import app.server.web.core.response.JsonResponse;

import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.common.sdcard.SdCardDataManager;
import com.vallevel.standard.service.controller.Controller;

import fi.iki.elonen.NanoHTTPD;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The service's HTTP server. Each request goes to the controller route whose template
 * (@MethodNameAnnotation; "{x}" segments are path parameters, others match in any case) and verb
 * (@MethodTag GET, @MethodFlag POST, @MethodHint PUT, @MethodMarker DELETE) fit; of several, the
 * one with most fixed segments. Without a route, a file under Utils.getWebRoot() is served, else 404.
 */
public class HttpServer extends NanoHTTPD {
    /**
     * Kept sorted by fixedSegments, highest first, and never changed after the constructor.
     */
    private final List<Route> routes = new ArrayList<>();
    private final Context context;

    private static class Route {
        final Controller controller;
        final java.lang.reflect.Method method;
        final NanoHTTPD.Method verb;
        final String[] segments;
        final int fixedSegments;

        Route(Controller controller, java.lang.reflect.Method method, NanoHTTPD.Method verb, String template) {
            this.controller = controller;
            this.method = method;
            this.verb = verb;
            // "api/book/{id}" gives ["api","book","{id}"] with fixedSegments 2. A leading slash
            // would add an empty first segment that no stripped request path has, so templates are
            // written without one.
            this.segments = template.split("/");
            int fixed = 0;
            for (String segment : segments) if (!segment.startsWith("{")) fixed++;
            this.fixedSegments = fixed;
        }

        /** The path parameters when the path fits the template, else null. */
        List<String> match(String[] path) {
            // Segment counts must be equal; a parameter matches exactly one segment, never
            // several.
            if (path.length != segments.length) return null;
            List<String> params = new ArrayList<>();
            for (int i = 0; i < path.length; i++) {
                if (segments[i].startsWith("{")) params.add(path[i]);
                else if (!segments[i].equalsIgnoreCase(path[i])) return null;
            }
            return params;
        }
    }

    public HttpServer(String host, int port, List<Controller> controllers, Context context) {
        super(host, port);
        this.context = context;
        for (Controller controller : controllers) {
            for (java.lang.reflect.Method method : controller.getClass().getMethods()) {
                MethodNameAnnotation name = method.getAnnotation(MethodNameAnnotation.class);
                // If a method carries more than one verb annotation, GET wins, then POST, then
                // PUT, then DELETE.
                NanoHTTPD.Method verb = method.isAnnotationPresent(MethodTag.class) ? NanoHTTPD.Method.GET
                        : method.isAnnotationPresent(MethodFlag.class) ? NanoHTTPD.Method.POST
                        : method.isAnnotationPresent(MethodHint.class) ? NanoHTTPD.Method.PUT
                        : method.isAnnotationPresent(MethodMarker.class) ? NanoHTTPD.Method.DELETE : null;
                if (name != null && verb != null) routes.add(new Route(controller, method, verb, name.value()));
            }
        }
        // Literal routes win over parameter routes of the same length: "api/book/list" (3 fixed)
        // is tried before "api/book/{id}" (2), so "list" is never taken as an id. Ties keep the
        // order in which the methods were scanned.
        Collections.sort(routes, (a, b) -> b.fixedSegments - a.fixedSegments);
    }

    @Override
    public Response serve(IHTTPSession session) {
        // Routes make loopj response handlers, which must be created on a looper thread.
        if (android.os.Looper.myLooper() == null) android.os.Looper.prepare();
        // parseBody puts uploaded files' temporary paths, or the raw body, into this map; form and
        // query fields come from getParms.
        Map<String, String> files = new HashMap<>();
        try {
            if (session.getMethod() == NanoHTTPD.Method.POST || session.getMethod() == NanoHTTPD.Method.PUT) {
                session.parseBody(files);
            }
        } catch (IOException | ResponseException e) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, String.valueOf(e.getMessage()));
        }
        // Stripping outer slashes makes "/api/book/" and "api/book" split into the same segments.
        String uri = session.getUri().replaceAll("^/+|/+$", "");
        String[] path = uri.split("/");
        for (Route route : routes) {
            List<String> pathParams = route.verb == session.getMethod() ? route.match(path) : null;
            if (pathParams == null) continue;
            // GetHeader reads the headers from here. They are cleared in finally so that a reused
            // thread does not carry one request's headers into the next.
            Controller.setRequestHeaders(session.getHeaders());
            try {
                // Route methods must accept (List of path parameters, parameter map, files map)
                // and return a JsonResponse. The parameter map is a copy, so a route can change it
                // without affecting the session.
                JsonResponse result = (JsonResponse) route.method.invoke(route.controller, pathParams,
                        new HashMap<>(session.getParms()), files);
                return toResponse(result);
            } catch (IllegalAccessException | InvocationTargetException e) {
                // The controller's own exception is unwrapped from the reflection wrapper and
                // becomes the body of the 500 response.
                Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
                return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "application/json",
                        Utils.wrapMessage(String.valueOf(cause)));
            } finally {
                Controller.setRequestHeaders(null);
            }
        }
        File file = new File(Utils.getWebRoot(), uri);
        // The pack is unzipped only when no file exists yet, the path is under resources/ with at
        // least one more segment, and no segment is "..".
        if (!file.isFile() && path[0].equals("resources") && path.length > 1 && !Arrays.asList(path).contains("..")) {
            // a lesson pack's file, unzipped from the SD card when first asked for
            file = SdCardDataManager.unzipResource(context, uri.substring("resources/".length()));
        }
        // An empty path never serves a file, and any ".." segment falls through to 404.
        if (!uri.isEmpty() && !Arrays.asList(path).contains("..") && file.isFile()) {
            try {
                return newFixedLengthResponse(Response.Status.OK, getMimeTypeForFile(uri), new FileInputStream(file), file.length());
            } catch (IOException ignored) {
            }
        }
        return newFixedLengthResponse(Response.Status.NOT_FOUND, "application/json", Utils.wrapMessage("Not found: " + uri));
    }

    /**
     * A null result gives 500. A redirect appends its message to Location as given, with no
     * encoding here. An HTML result is streamed from the app assets under web/. Any other result
     * sends its body. Extra headers are added in every case.
     */
    private Response toResponse(JsonResponse result) {
        if (result == null) {
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "application/json", Utils.wrapMessage("No response"));
        }
        Response response;
        if (result.getRedirect() != null) {
            response = newFixedLengthResponse(result.getStatus(), result.getMimeType(), "");
            response.addHeader("Location", "/" + result.getRedirect() + (result.getMessage() == null ? "" : "?message=" + result.getMessage()));
        } else if (result.getHtmlFile() != null) {
            try {
                response = newChunkedResponse(result.getStatus(), result.getMimeType(), context.getAssets().open("web/" + result.getHtmlFile()));
            } catch (IOException e) {
                response = newFixedLengthResponse(Response.Status.NOT_FOUND, "application/json", Utils.wrapMessage("No page " + result.getHtmlFile()));
            }
        } else {
            response = newFixedLengthResponse(result.getStatus(), result.getMimeType(), result.getBody());
        }
        for (Map.Entry<String, String> header : result.getHeaders().entrySet()) {
            response.addHeader(header.getKey(), header.getValue());
        }
        return response;
    }
}
