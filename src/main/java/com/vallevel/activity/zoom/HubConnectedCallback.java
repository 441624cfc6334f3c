package com.vallevel.activity.zoom;

import microsoft.aspnet.signalr.client.Action;

/**
 * The hub connection started: marks it live and completes the connection future.
 */
class HubConnectedCallback implements Action<Void> {
    final SessionContentV3Activity activity;

    HubConnectedCallback(SessionContentV3Activity activity) {
        this.activity = activity;
    }
    @Override
    public void run(Void result) throws Exception {
        // The flag is set before the future completes, so code waiting on the future already sees
        // the hub as started.
        activity.hubStarted = true;
        activity.connectFuture.setResult(null);
    }
}
