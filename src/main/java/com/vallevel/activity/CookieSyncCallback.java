package com.vallevel.activity;

import cz.msebera.android.httpclient.Header;
import com.vallevel.core.ResponseCallback;
import com.vallevel.core.KeyboardResizer;
import java.util.List;

/**
 * Once the web views have the login cookies, the recorder gets them too, the recording time limit is fetched (which goes on to load the contents) and the keyboard resizer is attached.
 */
class CookieSyncCallback implements ResponseCallback {
    final SessionContentV3Activity activity;
    final List cookies;

    CookieSyncCallback(SessionContentV3Activity activity, List cookies) {
        this.activity = activity;
        this.cookies = cookies;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // Cookies go to the recorder before fetchRecordingTime, which goes on to load the
        // contents.
        activity.syncCookies(cookies);
        activity.fetchRecordingTime();
        KeyboardResizer.attach(activity);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
        // A failed request goes on as a success, so the contents load either way.
        onSuccess(statusCode, headers, errorResponse);
    }
}
