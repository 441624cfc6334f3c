/*
 * SignalR subscription handler that ignores the message text and posts a ReloadRunnable to the
 * activity's UI thread, so the reload happens there whichever thread the hub calls from.
 */
package com.vallevel.activity;

import microsoft.aspnet.signalr.client.hubs.SubscriptionHandler1;

class SessionContentHubHandler implements SubscriptionHandler1<String> {

    final SessionContentV3Activity activity;

    SessionContentHubHandler(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run(String s) {
        this.activity.runOnUiThread(new ReloadRunnable(this));
    }

}
