/*
 * SignalR Action that completes connectionFuture with null and then starts the activity's
 * initialization thread.
 */
package com.vallevel.activity;

import microsoft.aspnet.signalr.client.Action;

class SessionContentV3ConnectAction implements Action<Void> {

    final SessionContentV3Activity activity;

    SessionContentV3ConnectAction(SessionContentV3Activity sessionContentV3Activity) {
        this.activity = sessionContentV3Activity;
    }

    @Override
    public void run(Void result) throws Exception {
        this.activity.connectionFuture.setResult(null);
        // Placed after setResult, so the future is already resolved when initialization begins.
        this.activity.startInitThread();
    }
}
