/*
 * Routes SignalR connection errors. Before the connect future is done, the error fails that
 * future. Afterwards, and only while the activity is active, it shows a toast and schedules
 * another connection attempt.
 */
package com.vallevel.activity;

import com.vallevel.standard.activity.R;

import microsoft.aspnet.signalr.client.ErrorCallback;

class LiveSessionErrorCallback2 implements ErrorCallback {
    final LiveSessionContentActivity activity;

    LiveSessionErrorCallback2(LiveSessionContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable throwable) {
        if (!activity.connectFuture.isDone()) {
            activity.connectFuture.triggerError(throwable);
        } else if (activity.isActive()) {
            String msg1;
            // pendingStart picks the text: the plain failure message while no retry is pending,
            // and the reconnect message once one is.
            if (!activity.pendingStart) {
                msg1 = activity.getString(R.string.connect_fail);
            } else {
                msg1 = activity.getString(R.string.connect_fail_reconnect);
            }
            activity.showToast(msg1);
            // The flag stays true until LiveSessionResultAction clears it on a successful connect.
            activity.pendingStart = true;
            activity.scheduleConnect();
        }
    }
}
