/*
 * Error callback for the SignalR client, holding the session activity passed at construction.
 */
package com.vallevel.activity.zoom;

import microsoft.aspnet.signalr.client.ErrorCallback;

class SessionErrorCallback implements ErrorCallback {
    final SessionContentV3Activity activity;
    SessionErrorCallback(SessionContentV3Activity activity){
        this.activity = activity;
    }
    @Override
    public void onError(Throwable throwable) {

    }
}
