package com.vallevel.activity;

import com.vallevel.core.ResponseCallback;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.cookie.Cookie;

import java.util.List;

/**
 * The session's cookies are in the WebView store: they go to the hub's credentials too, and the
 * hub connection is made.
 */
class LiveMeetingCookiesCallback implements ResponseCallback {
    final LiveMeetingActivity activity;
    final List<Cookie> cookies;

    LiveMeetingCookiesCallback(LiveMeetingActivity activity, List<Cookie> cookies) {
        this.activity = activity;
        this.cookies = cookies;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // Cookies are added before the reset so that the new hub connection carries them.
        activity.addCookies(cookies);
        activity.resetConnection();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
        // On failure only the progress is dismissed, and no hub connection is made.
        activity.dismissProgressOnUiThread();
    }
}
