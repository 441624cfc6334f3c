/*
 * Closes the helper's activity when this broadcast arrives, unless its screen reports it can work
 * without the login cookie.
 */
package com.vallevel.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The login is gone: screens that need it close.
 */
class LogoutReceiver extends BroadcastReceiver {
    final ActivityHelper host;

    LogoutReceiver(ActivityHelper host) {
        this.host = host;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no host screen to ask, the activity closes anyway.
        if (host.getHost() == null || host.getHost().NeedCheckCookie()) {
            host.activity.finish();
        }
    }
}
