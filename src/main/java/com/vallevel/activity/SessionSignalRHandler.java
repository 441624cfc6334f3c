/*
 * Receives SignalR hub messages and posts one SessionErrorRunnable per message to the session
 * activity's UI thread.
 */
package com.vallevel.activity;

import com.google.gson.internal.LinkedTreeMap;

import microsoft.aspnet.signalr.client.hubs.SubscriptionHandler1;

class SessionSignalRHandler implements SubscriptionHandler1<Object> {

    final SessionContentV3Activity activity;

    SessionSignalRHandler(SessionContentV3Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run(Object msg) {
        int code = 0;
        try {
            LinkedTreeMap message = (LinkedTreeMap) msg;
            if (message.containsKey("Code")) {
                String code1 = message.get("Code").toString();
                // Gson reads JSON numbers into a map as doubles, so 10 arrives as 10.0 and is
                // rounded to 10. A missing Code, a non-numeric value or a message that is not a
                // map leaves the code at 0.
                float codeValue = Float.valueOf(code1);
                code = Math.round(codeValue);
            }
        } catch (Exception e) {

        }
        activity.runOnUiThread(new SessionErrorRunnable(this, code));
    }
}
