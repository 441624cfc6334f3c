package com.vallevel.activity;

import microsoft.aspnet.signalr.client.Action;

/**
 * The hub has the student signed in: the question panel's buttons come back.
 */
class LiveMeetingStudentLoginCallback implements Action<Void> {
    final LiveMeetingActivity activity;

    LiveMeetingStudentLoginCallback(LiveMeetingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(Void result) {
        // The views may only be changed on the UI thread, whichever thread the hub answers on.
        activity.runOnUiThread(new LiveMeetingLoggedInRunnable(activity));
    }
}
