package com.vallevel.activity.zoom;

import microsoft.aspnet.signalr.client.hubs.SubscriptionHandler1;

/**
 * Hub "CourseEnd" handler: the session has been ended by the teacher, so the player leaves on the UI thread.
 */
class SessionExitHelper implements SubscriptionHandler1<String> {
    /**
     * Holds the activity that the exit runnable finishes.
     */
    final SessionContentV3Activity activity;

    SessionExitHelper(SessionContentV3Activity activity) {
        this.activity = activity;
    }
    @Override
    public void run(String sessionId) {
        activity.runOnUiThread(new ExitRunnable(this));
    }
}
