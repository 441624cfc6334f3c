package com.vallevel.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * Tells its callback when the device's network connection comes or goes, from start() until
 * stop().
 */
public class NetworkMonitor extends BroadcastReceiver {

    /** Told the connection state after each change. */
    public interface Callback {
        void onNetworkChanged(boolean connected);
    }

    final Context context;
    final Callback callback;

    public NetworkMonitor(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    public NetworkMonitor start() {
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        return this;
    }

    public void stop() {
        try {
            // Unregistering before start() or a second time throws; the exception is swallowed, so
            // stop() may be called any number of times.
            context.unregisterReceiver(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The state is read again from the context, not from the intent.
        callback.onNetworkChanged(EQLApplication.isNetworkAvailable(context));
    }
}
