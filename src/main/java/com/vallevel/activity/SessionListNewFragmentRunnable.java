/*
 * Runnable that calls loadSessionList on the held SessionListNewFragment_ when run, so loading can
 * be queued.
 */
package com.vallevel.activity;

class SessionListNewFragmentRunnable implements Runnable {

    final SessionListNewFragment_ fragment;

    SessionListNewFragmentRunnable(SessionListNewFragment_ sessionListNewFragment_) {
        this.fragment = sessionListNewFragment_;
    }

    @Override
    public void run() {
        this.fragment.loadSessionList();
    }
}
