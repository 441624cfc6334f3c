package com.vallevel.core;

/**
 * First load of SessionManager2 after the connectivity probe: online it fetches from the server
 * (certificates first), offline it goes straight to the on-device copies.
 */
class ConnectCallback implements ConnectHelper.ResultCallback {
    final SessionManager2 target;

    ConnectCallback(SessionManager2 target) {
        this.target = target;
    }

    @Override
    public void onResult(boolean online) {
        if (online) {
            target.fetchSessions(true);
        } else {
            target.loaded = false;
            target.loadOfflineSessions(-1, "");
        }
    }
}
