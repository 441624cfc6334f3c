/*
 * Serves content pages for routes containing a {contentId} placeholder. Both handlers ignore their
 * segments, parameters and files and return a fixed HTML file with status OK, so every id gets the
 * same page from this code.
 */
package com.vallevel.standard.service.controller.web;

import app.annotation.TypeMarker;
import app.annotation.MethodTag;
import app.annotation.MethodNameAnnotation;
import app.server.web.core.response.JsonResponse;

import com.vallevel.standard.service.controller.Controller;
import fi.iki.elonen.NanoHTTPD;

import java.util.List;
import java.util.Map;

@TypeMarker
public class ContentController extends Controller {
    @MethodTag
    @MethodNameAnnotation("content/html/{contentId}")
    public JsonResponse contentHtml(List<String> segs, Map<String, String> m, Map<String, String> files) {
        return new JsonResponse(NanoHTTPD.Response.Status.OK, "text/html", null, "Html.html");
    }

    @MethodTag
    @MethodNameAnnotation("content/preview/{contentId}")
    public JsonResponse contentPreview(List<String> segs, Map<String, String> m, Map<String, String> files) {
        return new JsonResponse(NanoHTTPD.Response.Status.OK, "text/html", null, "Preview.html");
    }
}
