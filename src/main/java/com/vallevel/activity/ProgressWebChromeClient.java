/*
 * Ties one WebView's loading to one progress bar. Each progress report is handed to the activity's
 * setProgressBar together with the bar given at construction.
 */
package com.vallevel.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * Shows a page's loading progress in its progress bar.
 */
class ProgressWebChromeClient extends WebChromeClient {
    final SessionContentV3Activity activity;
    final String name;
    final ProgressBar progressBar;

    ProgressWebChromeClient(SessionContentV3Activity activity, String name, ProgressBar progressBar) {
        this.activity = activity;
        this.name = name;
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The activity updates the bar first. The superclass then still gets the progress report
        // for its own handling.
        activity.setProgressBar(progressBar, newProgress);
        super.onProgressChanged(view, newProgress);
    }
}
