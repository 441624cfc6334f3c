/*
 * Chrome client that logs web console output and load progress under its tag and, for views tagged
 * as status views, drives a progress bar and hides the activity's progress on completion.
 */
package com.vallevel.activity.zoom;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.vallevel.standard.activity.ResourceIds;

class WebProgressChromeClient extends WebChromeClient {
    final SessionContentV3Activity activity;
    final String tag;
    final ProgressBar progressBar;

    WebProgressChromeClient(SessionContentV3Activity activity, String tag, ProgressBar progressBar) {
      this.activity = activity;
      this.tag = tag;
      this.progressBar = progressBar;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
      Log.d("MyApplication", tag + ":" + consoleMessage.message() + " -- From line "
          + consoleMessage.lineNumber() + " of "
          + consoleMessage.sourceId() );
      // Returning true marks the console message as handled once it is logged.
      return true;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
      Log.d("webprogress", tag + "_" + progress);
      // Only a tag_status equal to Boolean true updates the progress UI; a missing or other value
      // skips it, while logging and super still run.
      if (view.getTag(ResourceIds.ViewIds.tag_status) != null && view.getTag(ResourceIds.ViewIds.tag_status).equals(true)) {
        if (progress >= 100) {
          activity.hideProgress();
        }

        // For a URL the activity treats as loading, the bar is forced to 100, so progress 40 still
        // shows 100.
        if (activity.isLoadingUrl(view.getUrl())) {
          activity.updateProgress(progressBar, 100);
        } else {
          activity.updateProgress(progressBar, progress);
        }
      }

      super.onProgressChanged(view, progress);
    }
  }
