package com.vallevel.activity.zoom;

import android.webkit.WebView;

/**
 * The page being left has slid out: the web view is blanked, its paint mask shown, and the
 * layout that will hold the new page is brought to the front.
 */
class ContentHideAnimListener implements SessionContentV3Activity.SessionEndListener {
    final SessionContentV3Activity activity;
    final boolean animate;
    final boolean contentChanged;

    ContentHideAnimListener(SessionContentV3Activity activity, boolean animate, boolean contentChanged) {
        this.activity = activity;
        this.animate = animate;
        this.contentChanged = contentChanged;
    }

    /**
     * A skipped slide returns at once and leaves both web views and their layouts untouched; only
     * a finished slide does the swap below.
     */
    @Override
    public void End(boolean skipped) {
        if (skipped) {
            return;
        }
        // autoPlayAudio picks the main set of views when true and the sub set when false; every
        // view used below follows the same choice.
        WebView webView = activity.autoPlayAudio ? activity.mainWebView : activity.subWebView;
        activity.reloadWebContent(webView, null, "", false, animate);
        activity.setPaintVisibility(webView, true);
        // Changed content brings the bottom full layout forward, otherwise the plain full layout
        // of the same set.
        if (contentChanged) {
            (activity.autoPlayAudio ? activity.mainBottomWebFullLayout : activity.subBottomWebFullLayout).bringToFront();
        } else {
            (activity.autoPlayAudio ? activity.mainWebFullLayout : activity.subWebFullLayout).bringToFront();
        }
        activity.applyContentBackgrounds();
    }
}
