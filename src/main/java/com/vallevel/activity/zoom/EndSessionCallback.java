package com.vallevel.activity.zoom;

import com.vallevel.core.ResponseCallback;
import cz.msebera.android.httpclient.Header;

/**
 * Reply to ending the session: onSessionEnded with the outcome.
 */
class EndSessionCallback implements ResponseCallback {
    final SessionContentV3Activity activity;
    final boolean reload;
    final boolean finished;
    final boolean mainScreen;

    EndSessionCallback(SessionContentV3Activity activity, boolean reload, boolean finished, boolean mainScreen) {
        this.activity = activity;
        this.reload = reload;
        this.finished = finished;
        this.mainScreen = mainScreen;
    }
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        activity.onSessionEnded(reload, finished, false, mainScreen);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        activity.onSessionEnded(reload, finished, true, mainScreen);
    }
}
