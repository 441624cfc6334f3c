/*
 * Runnable that calls refreshListState on the held SessionListNewFragment when run, so the refresh
 * can be posted.
 */
package com.vallevel.activity;

class SessionListRefreshRunnable implements Runnable {

    final SessionListNewFragment fragment;

    SessionListRefreshRunnable(SessionListNewFragment sessionListNewFragment) {
        this.fragment = sessionListNewFragment;
    }

    @Override
    public void run() {
        this.fragment.refreshListState();
    }
}
