/*
 * Action for live session content that hands the stored list to syncCookies and only then calls
 * loadContent, so the cookies are in place before the content loads.
 */
package com.vallevel.activity;

import java.util.List;

class LiveSessionContentCallback implements com.vallevel.core.AppUtils.ActionCallback {
    LiveSessionContentCallback(LiveSessionContentActivity liveSessionContentActivity, List list) {
        this.activity = liveSessionContentActivity;
        this.list = list;
    }

    @Override
    public void onAction() {
        activity.syncCookies(list);
        activity.loadContent();
    }

    final LiveSessionContentActivity activity;
    final List list;
}
