/*
 * Holds only the activity; run takes no other input and passes it to the static title bar method.
 */
package com.vallevel.activity;

/**
 * Defers callSuperRefreshTitleBar on the held activity.
 */
class SessionContentV3Runnable
    implements Runnable {

    final SessionContentV3Activity_ activity;

    SessionContentV3Runnable(SessionContentV3Activity_ scv) {
        activity = scv;
    }

    public void run() {
        SessionContentV3Activity_.callSuperRefreshTitleBar(activity);
    }
}
