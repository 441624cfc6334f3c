/*
 * UI-thread steps for a three-string SignalR event. They pick the main or the sub web view, enable
 * submitting, and animate the submit tool. They then select that view, enable answer editing on
 * it, and call markPaintDirty.
 */
package com.vallevel.activity.zoom;

import android.webkit.WebView;

class SessionAnimateRunnable implements Runnable {
    final SessionSubscriptionHandler3 owner;

    SessionAnimateRunnable(SessionSubscriptionHandler3 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        WebView v;
        // autoPlayAudio decides the target: true sets main page index 2 and uses mainWebView,
        // false sets pending mode 2 and uses subWebView.
        if (owner.activity.autoPlayAudio) {
            owner.activity.setMainPageIndex(2);
            v = owner.activity.mainWebView;
        } else {
            owner.activity.setPendingMode(2);
            v = owner.activity.subWebView;
        }
        owner.activity.updateSubmitState0(true);
        owner.activity.submitTool.startAnimation(owner.activity.fileUploadBtnLayoutAnimation);
        owner.activity.selectItem(v, true);
        owner.activity.enableEditAnswer(v);
        owner.activity.markPaintDirty();
    }
}
