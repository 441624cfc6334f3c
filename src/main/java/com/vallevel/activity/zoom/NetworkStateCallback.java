package com.vallevel.activity.zoom;

import com.vallevel.core.NetworkMonitor;

/**
 * The network came or went: the player checks its online state again (cookies to the web views).
 */
class NetworkStateCallback implements NetworkMonitor.Callback {
    /**
     * Holds the activity whose online state is checked again on each change.
     */
    final SessionContentV3Activity activity;

    NetworkStateCallback(SessionContentV3Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onNetworkChanged(boolean connected) {
        activity.offlineStatusChange();
    }
}
