/*
 * Runnable that calls startInitThread on the held SessionContentV3Activity_, so that start can be
 * posted or scheduled.
 */
package com.vallevel.activity;

class SessionContentV3Runnable2 implements Runnable {

    final SessionContentV3Activity_ activity;

    SessionContentV3Runnable2(SessionContentV3Activity_ sessionContentV3Activity_) {
        this.activity = sessionContentV3Activity_;
    }

    @Override
    public void run() {
        this.activity.startInitThread();
    }
}
