package com.vallevel.core;

/**
 * Tells the end listener that the scheduled time has passed.
 */
class EndRunnable implements Runnable {
    final ActivityHelper host;
    final ActivityHelper.EndListener listener;

    EndRunnable(ActivityHelper host, ActivityHelper.EndListener listener) {
        this.host = host;
        this.listener = listener;
    }

    @Override
    public void run() {
        // A null listener makes the scheduled end do nothing.
        if (listener != null) {
            listener.end();
        }
    }
}
