package com.vallevel.activity;

import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * After the swap animation the web view's mask is hidden. The page reloads only when reloadSession is false.
 */
class SessionContentEndCallback
    implements SessionContentV3Activity.SessionEndListener
{

    final SessionContentV3Activity activity;
    final ViewGroup container;
    final WebView webView;
    final String url;

    SessionContentEndCallback(SessionContentV3Activity sessioncontentv3activity, WebView webview, ViewGroup viewgroup, String s)
    {
        activity = sessioncontentv3activity;
        webView = webview;
        container = viewgroup;
        url = s;
    }

    public void End(boolean reloadSession)
    {
        activity.setMaskVisible(webView, false);
        if(reloadSession)
        {
            // Clears the pending flag and skips the reload.
            activity.needsReload = false;
            return;
        }
        activity.loadWebUrl(webView, container, url, true);
    }
}
