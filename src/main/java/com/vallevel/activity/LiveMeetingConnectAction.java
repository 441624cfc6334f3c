/*
 * SignalR Action that completes the activity's connectFuture with null and then sends the student
 * login.
 */
package com.vallevel.activity;

import microsoft.aspnet.signalr.client.Action;

class LiveMeetingConnectAction implements Action<Void> {

    final LiveMeetingActivity activity;

    LiveMeetingConnectAction(LiveMeetingActivity liveMeetingActivity) {
        this.activity = liveMeetingActivity;
    }

    @Override
    public void run(Void result) throws Exception {
        this.activity.connectFuture.setResult(null);
        this.activity.studentLogin();
        // Clearing pendingFlag makes the next error callback show the first-failure text again
        // instead of the reconnect-failure text.
        this.activity.pendingFlag = false;
    }
}
