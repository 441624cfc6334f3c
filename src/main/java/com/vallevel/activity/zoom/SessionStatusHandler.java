/*
 * SignalR handler for an integer status: 2 sets audioPlaying to true and any other value sets it
 * to false, after which the layout update is posted to the UI thread.
 */
package com.vallevel.activity.zoom;

import microsoft.aspnet.signalr.client.hubs.SubscriptionHandler1;

class SessionStatusHandler implements SubscriptionHandler1<Integer> {
    final SessionContentV3Activity activity;

    SessionStatusHandler(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run(Integer status) {
        activity.audioPlaying = status.intValue() == 2;
        activity.runOnUiThread(new SessionPropertyRunnable(this));
    }
}
