/*
 * Runnable that reaches the activity through the stored SessionContentHubHandler and calls
 * finishSession with true followed by three false flags.
 */
package com.vallevel.activity;

class ReloadRunnable implements Runnable {

    final SessionContentHubHandler parent;

    ReloadRunnable(SessionContentHubHandler sessioncontenthubhandler) {
        parent = sessioncontenthubhandler;
    }

    public void run() {
        parent.activity.finishSession(true, false, false, false);
    }
}
