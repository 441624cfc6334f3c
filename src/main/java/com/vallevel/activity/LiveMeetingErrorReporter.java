/*
 * Error callback that forwards every error to the activity's connectFuture; unlike
 * LiveMeetingErrorCallback, it does not check whether the future is already done.
 */
package com.vallevel.activity;

import microsoft.aspnet.signalr.client.ErrorCallback;

class LiveMeetingErrorReporter implements ErrorCallback {

    final LiveMeetingActivity activity;

    LiveMeetingErrorReporter(LiveMeetingActivity liveMeetingActivity) {
        this.activity = liveMeetingActivity;
    }

    @Override
    public void onError(Throwable error) {
        this.activity.connectFuture.triggerError(error);
    }
}
