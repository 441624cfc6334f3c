/*
 * Runnable that switches the lesson screen into answer-editing mode for whichever web view is
 * active.
 */
package com.vallevel.activity;

import android.webkit.WebView;

class SessionContentShowRunnable implements Runnable {
    SessionContentShowRunnable(SessionContentV3Activity sessioncontentv3activity) {
        activity = sessioncontentv3activity;
    }

    @Override
    public void run() {
        WebView webView;
        // isMainContent picks the side: main sets the left status to 2 and uses the main web view,
        // otherwise the right status is set and the sub web view is used; the later steps all
        // apply to that view.
        if(activity.isMainContent) {
            activity.setLeftStatus(2);
            webView = activity.mainWebView;
        } else {
            activity.setRightStatus(2);
            webView = activity.subWebView;
        }
        activity.updateSubmitState(true);
        activity.submitTool.startAnimation(activity.scaleOutInAnimation);
        activity.handleTaggedView(webView, true);
        activity.enableEditAnswer(webView);
        activity.markPaintDirty();
    }

    final SessionContentV3Activity activity;
}
