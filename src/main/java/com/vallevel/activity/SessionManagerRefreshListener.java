package com.vallevel.activity;

import com.vallevel.core.SessionManager2;

/**
 * Rebuilds the lecture list when the session manager's timer reaches the next start or end time.
 */
class SessionManagerRefreshListener implements SessionManager2.RefreshListener {
    /**
     * Holds the fragment strongly, so the fragment stays reachable while the manager keeps this
     * listener.
     */
    final SessionListNewFragment fragment;

    SessionManagerRefreshListener(SessionListNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Reloads on every tick; any lifecycle check belongs inside loadSessionList.
        this.fragment.loadSessionList();
    }
}
