/*
 * Holds only the activity; run takes no other input and calls the static method with that activity
 * as its argument.
 */
package com.vallevel.activity;

/**
 * Defers callSuperRefreshContentMenu on the held activity.
 */
class SessionContentV3ReloadRunnable
    implements Runnable {

    final SessionContentV3Activity_ activity;

    SessionContentV3ReloadRunnable(
        SessionContentV3Activity_ scv) {
        activity = scv;
    }

    public void run() {
        SessionContentV3Activity_.callSuperRefreshContentMenu(activity);
    }
}
