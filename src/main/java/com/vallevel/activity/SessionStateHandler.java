/*
 * Hub subscription handler that sets audioBlocked only when the received value is 2 (for example,
 * 2 gives true and 1 gives false). It then posts SessionStateUpdateRunnable to the UI thread.
 */
package com.vallevel.activity;

import microsoft.aspnet.signalr.client.hubs.SubscriptionHandler1;

class SessionStateHandler
    implements SubscriptionHandler1<Integer> {

    final SessionContentV3Activity activity;

    SessionStateHandler(SessionContentV3Activity sessioncontentv3activity) {
        activity = sessioncontentv3activity;
    }

    public void run(Integer i) {
        activity.audioBlocked = i.intValue() == 2;
        activity.runOnUiThread(new SessionStateUpdateRunnable(this));
    }
}
