package com.vallevel.activity;

/**
 * After the hub changed the display mode, lays the web pages out again with audio blocked or not.
 */
class SessionStateUpdateRunnable implements Runnable {
    final SessionStateHandler handler;

    SessionStateUpdateRunnable(SessionStateHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // Reads audioBlocked when this runs, not when it was posted; the second argument is always
        // false.
        handler.activity.updateWebLayout(handler.activity.audioBlocked, false);
    }
}
