/*
 * Resets the view, then dismisses the error, warning and info dialogs, then runs
 * DismissDialogRunnable, all directly on the calling thread.
 */
package com.vallevel.core;

/**
 * Closes every dialog the helper holds.
 */
class CloseAllRunnable implements Runnable {
    final ActivityHelper host;

    CloseAllRunnable(ActivityHelper host) {
        this.host = host;
    }

    @Override
    public void run() {
        new ResetViewRunnable(host).run();
        host.dismissErrorDialog();
        host.dismissWarningDialog();
        host.dismissInfoDialog();
        new DismissDialogRunnable(host).run();
    }
}
