package com.vallevel.activity;

import microsoft.aspnet.signalr.client.Action;

/**
 * The hub has signed the student out; the screen is closing, so nothing follows.
 */
class LiveMeetingStudentLogoutCallback implements Action<Void> {
    final LiveMeetingActivity activity;

    LiveMeetingStudentLogoutCallback(LiveMeetingActivity activity) {
        this.activity = activity;
    }

    /**
     * This touches no view, so unlike the login callback it posts nothing to the UI thread.
     */
    @Override
    public void run(Void result) {
    }
}
