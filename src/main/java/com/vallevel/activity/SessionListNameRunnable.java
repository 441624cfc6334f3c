/*
 * Runnable that carries a session id and, when run, passes it with the fragment to the static
 * SessionListNewFragment_.loadSession helper.
 */
package com.vallevel.activity;

class SessionListNameRunnable implements Runnable {

    final SessionListNewFragment_ fragment;
    final String sessionId;

    SessionListNameRunnable(SessionListNewFragment_ fragment, String sessionId) {
        super();
        this.fragment = fragment;
        this.sessionId = sessionId;
    }

    @Override
    public void run() {
        SessionListNewFragment_.loadSession(fragment, sessionId);
    }
}
