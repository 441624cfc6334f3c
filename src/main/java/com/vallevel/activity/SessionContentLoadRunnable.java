/*
 * Runnable that captures a web view, its container, a content string and two flags, and when run
 * hands them unchanged to the static callSuperLoadWebContent, so the load can be posted to another
 * thread.
 */
package com.vallevel.activity;

import android.view.ViewGroup;
import android.webkit.WebView;

class SessionContentLoadRunnable implements Runnable {
    SessionContentLoadRunnable(SessionContentV3Activity_ sessioncontentv3activity_, WebView webview, ViewGroup 
            viewgroup, String s, boolean flag, boolean flag1) {
        activity = sessioncontentv3activity_;
        webView = webview;
        container = viewgroup;
        content = s;
        // The first flag is stored as clearHistory and the second as reload, in the same order run
        // passes them on.
        clearHistory = flag;
        reload = flag1;
    }

    @Override
    public void run() {
        SessionContentV3Activity_.callSuperLoadWebContent(activity, webView, container, content, clearHistory, reload);
    }

    final SessionContentV3Activity_ activity;

    final ViewGroup container;

    final String content;

    final boolean clearHistory;

    final boolean reload;

    final WebView webView;
}
