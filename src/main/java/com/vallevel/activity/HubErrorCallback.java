/*
 * Error half of a hub invocation. onError reports false to the BooleanCallback, while
 * HubSuccessCallback reports true on the success path.
 */
package com.vallevel.activity;

import microsoft.aspnet.signalr.client.ErrorCallback;

/**
 * The hub did not take the answer.
 */
class HubErrorCallback implements ErrorCallback {
    final SessionContentV3Activity activity;
    final SessionContentV3Activity.BooleanCallback callback;

    HubErrorCallback(SessionContentV3Activity activity, SessionContentV3Activity.BooleanCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onError(Throwable error) {
        // When the callback is null, the error is dropped and nothing is reported.
        if (callback != null) {
            callback.onComplete(false);
        }
    }
}
