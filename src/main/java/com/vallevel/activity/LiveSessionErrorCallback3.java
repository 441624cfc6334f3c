/*
 * Forwards a SignalR connection error to the activity's connect future, so anything waiting on
 * that future sees the failure with the original throwable.
 */
package com.vallevel.activity;

import microsoft.aspnet.signalr.client.ErrorCallback;

class LiveSessionErrorCallback3 implements ErrorCallback {
    final LiveSessionContentActivity activity;

    LiveSessionErrorCallback3(LiveSessionContentActivity liveSessionContentActivity) {
        this.activity = liveSessionContentActivity;
    }

    @Override // microsoft.aspnet.signalr.client.ErrorCallback
    public void onError(Throwable th) {
        this.activity.connectFuture.triggerError(th);
    }
}
