package com.vallevel.activity;

import android.util.Log;

/**
 * Background loop that checks the activity once a second until the answer is locked or the thread
 * is told to stop.
 */
class SessionContentPollingRunnable implements Runnable {
    final SessionContentV3Activity activity;

    SessionContentPollingRunnable(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        while (true) {
            if (activity.answerLocked) {
                return;
            }
            if (activity.stopRequested) {
                Log.d("session_content", "Thread exit");
                return;
            }
            // Support is read again on every pass, so a change in support is picked up within
            // about one second.
            boolean supported = activity.isPaintSupported();
            // While the screen is resumed the student is logged in once (reloadContent sets
            // contentReloaded); once it is paused and the app is in the background, logged out
            // once (resetRecordingState sets stopRequested, which also ends the loop).
            if (activity.activityResumed) {
                if (!activity.contentReloaded && supported) {
                    activity.reloadContent();
                }
            } else if (!activity.stopRequested && !supported) {
                activity.resetRecordingState();
            }
            try {
                // An interrupt does not stop the loop; only the two flags above end it.
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
