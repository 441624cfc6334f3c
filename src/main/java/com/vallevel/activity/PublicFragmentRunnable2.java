/*
 * Runnable that captures a fragment and a session, so that running it later calls the parent
 * session-opening logic through a static helper on PublicFragment_.
 */
package com.vallevel.activity;

import com.vallevel.domain.Session2;

class PublicFragmentRunnable2 implements Runnable {
    final PublicFragment_ fragment;
    final Session2 session;

    PublicFragmentRunnable2(PublicFragment_ publicFragment_, Session2 session2) {
        this.fragment = publicFragment_;
        this.session = session2;
    }

    @Override
    public void run() {
        PublicFragment_.runSuperOpenSession(this.fragment, this.session);
    }
}
