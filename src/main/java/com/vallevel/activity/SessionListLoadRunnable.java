/*
 * Runnable that carries a session id and name, and when run passes them, with the fragment, to
 * SessionListNewFragment_.downloadSessionData; the constructor takes the id before the name.
 */
package com.vallevel.activity;

class SessionListLoadRunnable implements Runnable {

    final SessionListNewFragment_ fragment;
    final String name;
    final String sessionId;

    SessionListLoadRunnable(SessionListNewFragment_ fragment, String sessionId, String name) {
        super();
        this.fragment = fragment;
        this.sessionId = sessionId;
        this.name = name;
    }

    @Override
    public void run() {
        SessionListNewFragment_.downloadSessionData(fragment, sessionId, name);
    }
}
