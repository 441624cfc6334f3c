/*
 * Waits for Utils.getIpAddress to report an address, then either tells the open LoginWebActivity
 * about a network change or restarts HttpService. A broadcast with no address found ends without
 * action.
 */
package com.vallevel.standard.service.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.vallevel.standard.service.activity.LoginWebActivity;
import com.vallevel.standard.service.common.Utils;

public class BootBroadcastReceiver extends BroadcastReceiver {
    private String savedState;

    /**
     * Calls Utils.getIpAddress up to maxAttempts times, sleeping 500 ms after each null result
     * except the last, and returns the last value, which may be null. With 6 attempts and no
     * address it sleeps five times, about 2.5 s in total; with 1 attempt it never sleeps.
     */
    private String pollWithRetries(int maxAttempts) {
        String ip = null;
        int attempts = 0;
        do {
            ip = Utils.getIpAddress();
            attempts++;
            Log.d("BroadcastReceiver", attempts+"/"+maxAttempts+":"+(ip == null ? "null" : ip));

            if(attempts >= maxAttempts) {
                break;
            }
            if(ip ==null ) {
                try {
                    Thread.sleep(500);
                } catch (Exception ex) { }
            }
        } while (ip == null);
        return ip;
    }

    public void setSavedState(String ip) {
        // An empty string is stored as null, so savedState is either null or non-empty.
        if(ip != null && ip.equals("")) ip = null;
        this.savedState = ip;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String intentAction = intent.getAction();
        int wifiState = 0;
        boolean isWiFiAPChanged = intentAction.equals("android.net.wifi.WIFI_AP_STATE_CHANGED");

        if(isWiFiAPChanged)
            wifiState = intent.getIntExtra("wifi_state", 0);

        // Only an access-point broadcast with wifi_state 12 is polled six times; every other
        // broadcast gets one attempt.
        int attempts = 1;
        if(isWiFiAPChanged && wifiState == 12)
            attempts = 6;

        String ip = pollWithRetries(attempts);

        if(ip == null) return ;

        if(isWiFiAPChanged) {
           if(wifiState != 13) return;
        }

        if(savedState != null) {
            savedState.equalsIgnoreCase(ip);
        }

        boolean stopService = false;
        // If AppApplication holds a LoginWebActivity, it is notified and the restart below is
        // skipped; a failed cast or call is swallowed and falls through to the restart.
        if(intentAction.equals("android.net.conn.CONNECTIVITY_CHANGE") || isWiFiAPChanged) {
            try {
                LoginWebActivity loginWebActivity = ((AppApplication) context.getApplicationContext()).loginWebActivity;
                if(loginWebActivity != null) { loginWebActivity.onNetworkChanged(true, false); stopService = true; }
            } catch (Exception ex) { }
        }

        if(!stopService) {
            Intent i = new Intent(context, HttpService.class);
            try {
                // Stopping before starting forces a running HttpService through a full restart;
                // errors from either call are ignored.
                context.stopService(i);
                context.startService(i);
            } catch (Exception ex) {}
        }
    }
}
