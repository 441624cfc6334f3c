package com.vallevel.activity.zoom;

import microsoft.aspnet.signalr.client.ErrorCallback;

/**
 * A hub connection error restarts the connection after a delay.
 */
class HubErrorListener implements ErrorCallback {
    final SessionContentV3Activity activity;

    HubErrorListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onError(Throwable error) {
        // Every error leads to a reconnect request; the error itself is not examined.
        activity.scheduleHubReconnect();
    }
}
