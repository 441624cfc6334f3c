/*
 * Runs when a SignalR connect succeeds. It completes the activity's connect future with null and
 * clears pendingStart, so the next error shows the plain failure message.
 */
package com.vallevel.activity;

import microsoft.aspnet.signalr.client.Action;

class LiveSessionResultAction implements Action<Void> {
    final LiveSessionContentActivity activity;

    LiveSessionResultAction(LiveSessionContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(Void result) throws Exception {
        activity.connectFuture.setResult(null);
        activity.pendingStart = false;
    }
}
