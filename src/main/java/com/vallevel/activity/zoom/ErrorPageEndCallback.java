/*
 * End listener that always hides the web loading animation and, only on failure, reloads the web
 * view with a bundled error page carrying the failed URL.
 */
package com.vallevel.activity.zoom;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.vallevel.core.EQLApplication;

class ErrorPageEndCallback implements SessionContentV3Activity.SessionEndListener {
  final SessionContentV3Activity activity;
  final WebView webView;
  final ViewGroup container;
  final String url;
  final boolean defaultReady;

  ErrorPageEndCallback(SessionContentV3Activity activity, WebView webView, ViewGroup container, String url, boolean defaultReady) {
    this.activity = activity;
    this.webView = webView;
    this.container = container;
    this.url = url;
    this.defaultReady = defaultReady;
  }

  @Override
  public void End(boolean success) {
    activity.webAnimLayout.setVisibility(View.GONE);
    if (success) {
      return;
    }

    // The application's error suffix fills the %1$s slot to choose the error page file, and the
    // URL is appended as is after url=.
    String errorUrl = String.format("file:///android_asset/loading/error%1$s.html?url=", EQLApplication.getInstance().getErrorSuffix(activity)) + url;
    // Reloads with false as the fourth argument and defaultReady as given, then hides the base
    // loading indicator.
    activity.reloadWebContent(webView, container, errorUrl, false, defaultReady);
    activity.getBaseHelper().hideLoading();
  }
}
