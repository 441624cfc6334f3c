/*
 * Runnable that ends the session content activity's session by calling finishSession with true
 * followed by three false flags.
 */
package com.vallevel.activity;

class SessionRefreshTask implements Runnable {
    final SessionContentV3Activity activity;

    SessionRefreshTask(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finishSession(true, false, false, false);
    }
}
