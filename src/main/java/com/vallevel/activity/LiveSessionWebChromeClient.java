/*
 * Chrome client for the live session web view that tags console and progress logs with a label and
 * keeps an outside progress bar in step with page loading.
 */
package com.vallevel.activity;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

class LiveSessionWebChromeClient extends WebChromeClient {

    LiveSessionWebChromeClient(LiveSessionContentActivity livesessioncontentactivity, String logTag, 
            ProgressBar progressbar) {
        activity = livesessioncontentactivity;
        tag = logTag;
        progressBar = progressbar;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consolemessage) {
        Log.d("MyApplication", (new StringBuilder()).append(tag).append(":").append(consolemessage.message()).append(" -- From line ").append(consolemessage.lineNumber()).append(" of ").append(consolemessage.sourceId()).toString());
        // Returning true marks the console message as handled, so only the tagged debug log line
        // records it.
        return true;
    }

    @Override
    public void onProgressChanged(WebView webview, int i) {
        Log.d("webprogress", (new StringBuilder()).append(tag).append("_").append(i).toString());
        String url = webview.getUrl();
        // For a page the activity treats as blank, the bar is forced to 100 so it reads finished
        // even if the web view reports less; otherwise the reported value, 0 to 100, is shown.
        if(activity.isBlankPage(url))
            activity.setProgressBar(progressBar, 100);
        else
            activity.setProgressBar(progressBar, i);
        super.onProgressChanged(webview, i);
    }

    final LiveSessionContentActivity activity;
    final ProgressBar progressBar;
    final String tag;
}
