package com.vallevel.activity;

import microsoft.aspnet.signalr.client.ErrorCallback;

/**
 * A sign-out the hub did not take is ignored: the screen is closing.
 */
class LiveMeetingStudentLogoutErrorCallback implements ErrorCallback {
    final LiveMeetingActivity activity;

    LiveMeetingStudentLogoutErrorCallback(LiveMeetingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable error) {
    }
}
