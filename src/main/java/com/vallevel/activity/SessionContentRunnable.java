/*
 * Runnable that, when run, calls the parent loading-view logic of SessionContentV3Activity_ for
 * the captured activity through a static helper.
 */
package com.vallevel.activity;

class SessionContentRunnable implements Runnable {
    final SessionContentV3Activity_ activity;

    SessionContentRunnable(SessionContentV3Activity_ sessionContentV3Activity_) {
        this.activity = sessionContentV3Activity_;
    }

    @Override
    public void run() {
        SessionContentV3Activity_.callSuperShowLoadingView(this.activity);
    }
}
