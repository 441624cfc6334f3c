package com.vallevel.activity;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.vallevel.core.EQLApplication;

/**
 * After the loading animation of a page that failed, shows the localized error page, which gets the
 * page's address so it can retry.
 */
class WebLoadRetryHandler implements SessionContentV3Activity.OnEndListener {
    final SessionContentV3Activity activity;
    final WebView webView;
    final ViewGroup wrapper;
    final String url;
    final boolean showNow;

    WebLoadRetryHandler(SessionContentV3Activity activity, WebView webView, ViewGroup wrapper, String url, boolean showNow) {
        this.activity = activity;
        this.webView = webView;
        this.wrapper = wrapper;
        this.url = url;
        this.showNow = showNow;
    }

    @Override
    public void End(boolean isSucceed) {
        // The language picks the localized asset file; the page address is appended as it is, not
        // encoded, after url=.
        String errorPage = String.format("file:///android_asset/loading/error%1$s.html?url=",
                EQLApplication.getInstance().getLanguage(activity)) + url;
        activity.showWebPage(webView, wrapper, errorPage, false, showNow);
    }
}
