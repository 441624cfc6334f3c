/*
 * Handles a SignalR switch to a new connection id. State for the old id is saved and compared
 * before the id is replaced, and the UI work is then posted to the UI thread.
 */
package com.vallevel.activity.zoom;

import microsoft.aspnet.signalr.client.hubs.SubscriptionHandler2;

class SessionSubscriptionHandler2 implements SubscriptionHandler2<String, String> {
    final SessionContentV3Activity activity;

    SessionSubscriptionHandler2(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run(final String newConnectionId, String msg) {
        // The paint is saved under the old connectionId, and isScoreImproved also gets the old id,
        // so both must come before connectionId is overwritten.
        activity.sketchPaintView.savePaint(activity.userInfo.getId(), activity.mySessionId, activity.connectionId);
        boolean flag = activity.isScoreImproved(newConnectionId, activity.connectionId);
        activity.connectionId = newConnectionId;
        activity.runOnUiThread(new SessionLoadRunnable(this, flag));
    }
}
