/*
 * End-of-animation callback tied to one web view, container and URL. It always hides the paint
 * layer for that view. On cancel it then clears busy2; otherwise it loads the active content at
 * the URL into that view and container.
 */
package com.vallevel.activity.zoom;

import android.view.ViewGroup;
import android.webkit.WebView;

class SessionAnimationEndListener implements SessionContentV3Activity.SessionEndListener {
    final SessionContentV3Activity activity;

    final WebView webView;

    final ViewGroup container;

    final String url;

    SessionAnimationEndListener(SessionContentV3Activity activity, WebView webView, ViewGroup container, String url) {
        this.activity = activity;
        this.webView = webView;
        this.container = container;
        this.url = url;
    }

    @Override
    public void End(boolean cancel) {
        activity.setPaintVisibility(webView, false);
        if (cancel) {
            activity.busy2 = false;
        } else {
            activity.loadActiveContent(webView, container, url, true);
        }
    }
}
