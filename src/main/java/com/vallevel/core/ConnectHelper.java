/*
 * Process-wide singleton that checks whether the server can be reached, by sending a GET to
 * "api/client/connect" on either the main or the alternate server URL and reporting the outcome
 * through ResultCallback. When the app-level connect check is disabled it reports true at once and
 * sends no request. It keeps only the application context.
 */
package com.vallevel.core;

import android.content.Context;

public class ConnectHelper {
    static ConnectHelper instance;
    Context appContext;
    boolean connecting = false, busy = false;

    private ConnectHelper(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * The context of the first caller fixes appContext; contexts passed on later calls are
     * ignored.
     */
    public static synchronized ConnectHelper getInstance(Context context) {
        if ( instance==null ) instance = new ConnectHelper(context);
        return instance;
    }

    public void connect(ResultCallback callback, boolean keepCookie) {
        connectWithFlag(callback, keepCookie, false);
    }
    public void connectWithFlag(ResultCallback callback, boolean keepCookie, boolean altUrl) {
        if ( !EQLApplication.isConnectCheckEnabled(appContext) ) {
            if ( callback!=null ) callback.onResult(true);
            return;
        }

        // A fresh client per check, with a 10 s timeout and no progress watcher, so the check
        // shows nothing on screen.
        ApiClient2 client = new ApiClient2(appContext, keepCookie);
        client.setTimeout(10000);
        client.setShowProgress(false);

        String url = altUrl ? EQLApplication.getInstance().getAltServerUrl() : EQLApplication.getInstance().getServerUrl(appContext);
        url += "api/client/connect";

        // When a fallback address is configured for the chosen server, retries are turned off so
        // the check fails after a single attempt; without one, the client's default of 2 retries
        // stays.
        useAlt: {
            if ( AppUtils.isEmpty(altUrl ? EQLApplication.getInstance().getAltFallbackAddress() : EQLApplication.getInstance().getFallbackAddress()) )
                break useAlt;
            client.setRetries(0, 0);
        }
        client.fetch(url, new BooleanResultCallback(this, callback));
    }

    public interface ResultCallback {
        void onResult(boolean value);
    }
}
