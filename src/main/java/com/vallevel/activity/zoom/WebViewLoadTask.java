/*
 * Runnable that captures a WebView, its container, a URL and two flags as final fields. When run,
 * it forwards them unchanged with the activity to the static runSuperLoadWebView helper, so the
 * load can be executed later with arguments fixed at construction.
 */
package com.vallevel.activity.zoom;

import android.view.ViewGroup;
import android.webkit.WebView;

class WebViewLoadTask implements Runnable {
    final SessionContentV3Activity_ activity;
    final WebView webView;
    final ViewGroup container;
    final String url;
    final boolean clearHistory;
    final boolean enableCache;

    WebViewLoadTask(SessionContentV3Activity_ activity, WebView webView, ViewGroup container, String url, boolean clearHistory, boolean enableCache) {
        this.activity = activity;
        this.webView = webView;
        this.container = container;
        this.url = url;
        this.clearHistory = clearHistory;
        this.enableCache = enableCache;
    }

    @Override
    public void run() {
        SessionContentV3Activity_.runSuperLoadWebView(this.activity, this.webView, this.container, this.url, this.clearHistory, this.enableCache);
    }
}
