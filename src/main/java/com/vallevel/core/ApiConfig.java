package com.vallevel.core;

import android.content.Context;

import com.vallevel.standard.service.core.HttpService;

/**
 * Addresses of the on-device service (HttpService) on the loopback interface.
 */
public class ApiConfig {

    /**
     * Until init() runs, every name uses port 8886. init() sets all four to the same value.
     */
    public static String baseUrl = "http://127.0.0.1:8886/";
    public static String BASE_URL = baseUrl;
    public static String offlineServiceUrl = baseUrl;
    public static String serverUrl = baseUrl;

    /** Points every name at http://127.0.0.1:port/ with the service's configured port. */
    public static void init(Context context) {
        String url = "http://127.0.0.1:" + HttpService.getPort(context) + "/";
        baseUrl = url;
        BASE_URL = url;
        offlineServiceUrl = url;
        serverUrl = url;
    }

    /** Course books read from an SD card are asked for with isSDCard=true. */
    public static String resolveUrl(String url, boolean isSDCard) {
        if (!isSDCard) {
            return url;
        }
        // E.g. "a?x=1" gives "a?x=1&isSDCard=true", and "a" gives "a?isSDCard=true".
        return url + (url.contains("?") ? "&" : "?") + "isSDCard=true";
    }
}
