/*
 * Runs on the UI thread to lay out the main screen again from the audioPlaying flag set by
 * SessionStatusHandler, passing true as the second argument.
 */
package com.vallevel.activity.zoom;

class SessionPropertyRunnable implements Runnable {
    final SessionStatusHandler owner;

    SessionPropertyRunnable(SessionStatusHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.updateMainScreenLayout(owner.activity.audioPlaying, true);
    }
}
