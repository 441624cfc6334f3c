/*
 * Holds only the activity; run takes no other input and passes that activity to the static reset
 * method.
 */
package com.vallevel.activity;

/**
 * Defers callSuperResetPaintViews on the held activity.
 */
class SessionContentV3ResetRunnable
    implements Runnable {

    final SessionContentV3Activity_ activity;


    SessionContentV3ResetRunnable(
        SessionContentV3Activity_ scv) {
        activity = scv;
    }

    public void run() {
        SessionContentV3Activity_.callSuperResetPaintViews(activity);
    }
}
