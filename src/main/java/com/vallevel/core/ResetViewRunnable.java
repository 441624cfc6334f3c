package com.vallevel.core;

/**
 * A request is over: the waiting dialogs go away.
 */
class ResetViewRunnable implements Runnable {
    final ActivityHelper host;

    ResetViewRunnable(ActivityHelper host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Both are dismissed, whichever of the two the request opened.
        host.dismissProgress();
        host.dismissBusyDialog();
    }
}
