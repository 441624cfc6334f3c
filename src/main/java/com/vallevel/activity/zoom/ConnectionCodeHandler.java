/*
 * SignalR subscription handler that reads a numeric Code from the map payload and posts it to the
 * UI thread for the status dialog.
 */
package com.vallevel.activity.zoom;

import com.google.gson.internal.LinkedTreeMap;

import microsoft.aspnet.signalr.client.hubs.SubscriptionHandler1;

class ConnectionCodeHandler implements SubscriptionHandler1<Object> {
    final SessionContentV3Activity activity;

    ConnectionCodeHandler(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run(Object statusCode) {
        int code = 0;
        try {
            if (((LinkedTreeMap) statusCode).containsKey("Code")) {
                // Gson reads JSON numbers into untyped maps as doubles, so 10.0 is parsed from its
                // string and rounded to 10; a missing key, another payload type or a parse error
                // leaves code at 0.
                code = Math.round(Float.valueOf(((LinkedTreeMap) statusCode).get("Code").toString()).floatValue());
            }
        } catch (Exception e) {
        }
        this.activity.runOnUiThread(new StatusDialogRunnable(this, code));
    }
}
