package com.vallevel.core;

/**
 * Re-reads the server address and tells the screen its offline state may have changed.
 */
class RefreshRunnable implements Runnable {
    final ActivityHelper host;

    RefreshRunnable(ActivityHelper host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.reloadTitle();
        // Without an attached screen, only the title is reloaded.
        if (host.getHost() != null) {
            host.getHost().offlineStatusChange();
        }
    }
}
