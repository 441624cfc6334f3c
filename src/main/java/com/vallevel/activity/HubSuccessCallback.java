/*
 * Success half of a hub invocation, paired with HubErrorCallback. run reports true to the
 * BooleanCallback and ignores the Void result.
 */
package com.vallevel.activity;

import microsoft.aspnet.signalr.client.Action;

/**
 * The hub took the answer.
 */
class HubSuccessCallback implements Action<Void> {
    final SessionContentV3Activity activity;
    final SessionContentV3Activity.BooleanCallback callback;

    HubSuccessCallback(SessionContentV3Activity activity, SessionContentV3Activity.BooleanCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run(Void result) {
        // When the callback is null, the success is not reported anywhere.
        if (callback != null) {
            callback.onComplete(true);
        }
    }
}
