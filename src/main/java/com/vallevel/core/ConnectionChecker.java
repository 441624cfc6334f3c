package com.vallevel.core;

import android.content.Context;

import com.loopj.android.http.RequestHandle;

/**
 * Probes the on-device service through the app's HTTP client: GET
 * &lt;offlineServiceUrl&gt;api/client/connect, any 2xx meaning it is up.
 */
public class ConnectionChecker {

    /** Outcome of a connection check: Success when the service answers. */
    public interface ConnectionCallback extends ConfirmDialog.ConnectionCallback {
    }

    /**
     * No retries, so a stopped service is reported after one attempt. With sync set the request
     * runs on the calling thread.
     */
    public static RequestHandle check(Context context, boolean sync, int timeout, ResponseCallback handler) {
        ApiClient2 client = new ApiClient2(context, sync);
        // ConfirmDialog passes 15000 unless it was built with its own timeout.
        client.setTimeout(timeout);
        client.setShowProgress(false);
        client.setRetries(0, 0);
        // The path is appended as is, so offlineServiceUrl must end with a slash.
        return client.fetch(ApiConfig.offlineServiceUrl + "api/client/connect", handler);
    }
}
