package com.vallevel.activity.zoom;

import microsoft.aspnet.signalr.client.ErrorCallback;

/**
 * The hub connection failed to start: fails the connection future.
 */
class HubErrorCallback implements ErrorCallback {
    final SessionContentV3Activity activity;

    HubErrorCallback(SessionContentV3Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onError(Throwable error) {
        // The error goes to whatever waits on connectFuture; hubStarted is left as it was.
        activity.connectFuture.triggerError(error);
    }
}
