/*
 * SignalR handler with three string arguments that ignores their values and only posts
 * SessionAnimateRunnable to the activity's UI thread.
 */
package com.vallevel.activity.zoom;

import microsoft.aspnet.signalr.client.hubs.SubscriptionHandler3;

class SessionSubscriptionHandler3 implements SubscriptionHandler3<String, String, String> {
    final SessionContentV3Activity activity;

    SessionSubscriptionHandler3(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run(String t1, String t2, String t3) {
        activity.runOnUiThread(new SessionAnimateRunnable(this));
    }
}
