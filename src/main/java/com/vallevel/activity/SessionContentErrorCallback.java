/*
 * Error callback that fails the activity's connectionFuture with the given error and does nothing
 * else, so code waiting on that future sees the failure.
 */
package com.vallevel.activity;

import microsoft.aspnet.signalr.client.ErrorCallback;

class SessionContentErrorCallback implements ErrorCallback {

    final SessionContentV3Activity activity;

    SessionContentErrorCallback(SessionContentV3Activity sessionContentV3Activity) {
        this.activity = sessionContentV3Activity;
    }

    @Override
    public void onError(Throwable error) {
        this.activity.connectionFuture.triggerError(error);
    }
}
