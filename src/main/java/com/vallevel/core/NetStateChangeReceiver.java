package com.vallevel.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The app went on- or offline: the screen's addresses are re-read and the screen is told.
 */
class NetStateChangeReceiver extends BroadcastReceiver {
    final ActivityHelper host;

    NetStateChangeReceiver(ActivityHelper host) {
        this.host = host;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every connectivity broadcast schedules a refresh; the new state is not read here.
        host.scheduleRefresh();
    }
}
