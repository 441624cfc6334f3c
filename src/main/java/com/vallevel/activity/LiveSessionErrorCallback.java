/*
 * SignalR error callback that answers any error passed to `onError` by calling
 * `showAddQuestionError`; the `Throwable` itself is never inspected.
 */
package com.vallevel.activity;

import microsoft.aspnet.signalr.client.ErrorCallback;

class LiveSessionErrorCallback
        implements ErrorCallback
{
    final LiveSessionContentActivity activity;
    LiveSessionErrorCallback(final LiveSessionContentActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onError(Throwable throwable)
    {
        activity.showAddQuestionError();
    }
}
