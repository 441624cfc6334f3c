package com.vallevel.activity.zoom;

import microsoft.aspnet.signalr.client.hubs.SubscriptionHandler1;

/**
 * Hub "SetDisplayMode" handler: hands the mode to the activity as the text showMessage reads.
 */
class DisplayModeHandler implements SubscriptionHandler1<Integer> {
    final SessionContentV3Activity activity;

    DisplayModeHandler(SessionContentV3Activity activity) {
        this.activity = activity;
    }
    @Override
    public void run(Integer mode) {
        activity.showMessage(new Object[]{String.valueOf(mode)});
    }
}
