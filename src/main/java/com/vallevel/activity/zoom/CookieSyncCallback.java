package com.vallevel.activity.zoom;

import com.vallevel.core.KeyboardResizer;
import com.vallevel.core.ResponseCallback;
import cz.msebera.android.httpclient.Header;
import java.util.List;

/**
 * The cookies reached the web views: the hub and recorder get them too, the recording time limit is fetched (the session then loads) and the keyboard resizer is attached.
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
        activity.syncCookies(cookies);
        activity.fetchRecordingTime();
        KeyboardResizer.attach(activity);
    }

    /**
     * A failed request runs the same steps as a success, so the session still loads and the
     * resizer is attached.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
        onSuccess(statusCode, headers, errorResponse);
    }
}
