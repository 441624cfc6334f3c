/*
 * Error callback for LiveMeetingActivity whose onError does nothing, so errors routed here are
 * dropped silently.
 */
package com.vallevel.activity;

import microsoft.aspnet.signalr.client.ErrorCallback;

class LiveMeetingNoOpErrorCallback implements ErrorCallback {

    final LiveMeetingActivity activity;

    LiveMeetingNoOpErrorCallback(LiveMeetingActivity liveMeetingActivity) {
        this.activity = liveMeetingActivity;
    }

    @Override
    public void onError(Throwable error) {
    }
}
