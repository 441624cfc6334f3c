/*
 * Watches the web view's loading progress, dismisses the progress dialog once progress reaches
 * 100, and then lets WebChromeClient handle the update as usual.
 */
package com.vallevel.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Hides the waiting dialog once the teacher login page has loaded.
 */
class TeacherLoginChromeClient extends WebChromeClient {

    final TeacherLoginActivity activity;

    TeacherLoginChromeClient(TeacherLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        // WebView reports progress from 0 to 100, so any value below 100 leaves the dialog
        // showing.
        if (progress >= 100) {
            activity.getBaseHelper().dismissProgress();
        }
        super.onProgressChanged(view, progress);
    }
}
