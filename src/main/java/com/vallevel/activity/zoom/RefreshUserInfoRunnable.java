/*
 * Runnable that wraps a call to the static runSuperRefreshUserInfo for the held activity, so that
 * the call can be posted.
 */
package com.vallevel.activity.zoom;

class RefreshUserInfoRunnable implements Runnable {
    final SessionContentV3Activity_ activity;

    RefreshUserInfoRunnable(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SessionContentV3Activity_.runSuperRefreshUserInfo(activity);
    }
}
