/*
 * Reacts to the end of a session step on the lesson screen. Unless told to stop, it shows an empty
 * page in the active web view, masks that view, brings the matching full-screen layout to the
 * front and reapplies the content background.
 */
package com.vallevel.activity;

import android.view.View;
import android.webkit.WebView;

class SessionEndCallback implements com.vallevel.activity.SessionContentV3Activity.SessionEndListener {
    SessionEndCallback(SessionContentV3Activity sessioncontentv3activity, boolean flag, boolean flag1) {
        activity = sessioncontentv3activity;
        animate = flag;
        showPrimary = flag1;
    }

    @Override
    public void End(boolean flag) {
        
        // A true flag ends the callback at once, and nothing on screen changes.
        if(flag) {
            return;
        }
            WebView webView;
            if(activity.isMainContent.booleanValue()) {
                webView = activity.mainWebView;
            } else {
                webView = activity.subWebView;
            }
            // An empty page, shown with the stored animate flag, resets the active web view before
            // it is masked.
            activity.showWebPage(webView, null, "", false, animate);
        
        if(activity.isMainContent.booleanValue()) {
            webView = activity.mainWebView;
        } else {
            webView = activity.subWebView;
        }
        activity.setMaskVisible(webView, true);
        View layout;
        // The layout depends on two inputs: showPrimary picks the bottom full layout over the
        // plain full layout, and isMainContent picks main over sub. For example, showPrimary true
        // with sub content brings subBottomWebFullLayout to the front.
        if(showPrimary) {
            if(activity.isMainContent.booleanValue()) 
                layout = activity.mainBottomWebFullLayout;
            else
                layout = activity.subBottomWebFullLayout;
        } else if(activity.isMainContent.booleanValue()) {
            layout = activity.mainWebFullLayout;
        } else {
            layout = activity.subWebFullLayout;
        }
        layout.bringToFront();
        activity.applyContentBackground();
    }

    final boolean animate;
    final SessionContentV3Activity activity;
    final boolean showPrimary;
}
