package com.vallevel.standard.service.controller;

import com.loopj.android.http.SyncHttpClient;

import java.util.Locale;
import java.util.Map;

/**
 * Base of the service's controllers. The server hands each request's headers over before calling
 * a route, on the thread that serves it; httpClient calls the cloud and returns when it answered.
 */
public class Controller {
    /**
     * Each serving thread sees only the headers last set on it. A reused thread keeps them until
     * the next request sets new ones.
     */
    private static final ThreadLocal<Map<String, String>> requestHeaders = new ThreadLocal<>();

    /**
     * Each controller instance has its own client.
     */
    protected SyncHttpClient httpClient = new SyncHttpClient();

    public static void setRequestHeaders(Map<String, String> headers) {
        requestHeaders.set(headers);
    }

    /** The request header of that name (any case), or null. */
    public String GetHeader(String name) {
        Map<String, String> headers = requestHeaders.get();
        // The name is lower-cased with Locale.ROOT, so the map must hold lower-case keys.
        return headers == null ? null : headers.get(name.toLowerCase(Locale.ROOT));
    }

    public RequestContext RequestContext() {
        return new RequestContext(GetHeader("userId"), GetHeader("role"), GetHeader("cookie"));
    }
}
