/*
 * Handles SignalR errors for LiveMeetingActivity in two phases. Before connectFuture is done, the
 * error fails that future. After that, and only while the activity is active, it shows a toast and
 * retries the connection.
 */
package com.vallevel.activity;

import com.vallevel.standard.activity.ResourceIds;

import microsoft.aspnet.signalr.client.ErrorCallback;

class LiveMeetingErrorCallback implements ErrorCallback {

    final LiveMeetingActivity activity;

    LiveMeetingErrorCallback(LiveMeetingActivity liveMeetingActivity) {
        this.activity = liveMeetingActivity;
    }

    @Override
    public void onError(Throwable error) {
        if (!this.activity.connectFuture.isDone()) {
            this.activity.connectFuture.triggerError(error);
        } else if (this.activity.isActive()) {
            int errorResId = ResourceIds.StringIds.connect_fail;
            // A set pendingFlag means an earlier failure has not yet been followed by a successful
            // connect, so the reconnect-failure text is shown.
            if (this.activity.pendingFlag) {
                errorResId = ResourceIds.StringIds.connect_fail_reconnect;
            }
            this.activity.showShortToast(this.activity.getString(errorResId));
            // Stays true until LiveMeetingConnectAction clears it after a connect.
            this.activity.pendingFlag = true;
            this.activity.retryConnect();
        }
    }
}
