/*
 * Parses the reply listing earlier answers to one content into recordings, hands them to the
 * activity's loadContentList, then tells the given callback whether this worked.
 */
package com.vallevel.activity.zoom;

import com.vallevel.core.ResponseCallback;
import com.vallevel.domain.Recording;
import cz.msebera.android.httpclient.Header;
import java.util.List;

/**
 * Reply with the answers given earlier to one content: they are listed, then the callback is told.
 */
class HistoryResponseHandler implements ResponseCallback {
    final SessionContentV3Activity activity;
    final String contentId;
    final SessionContentV3Activity.HistoryCallback callback;

    HistoryResponseHandler(SessionContentV3Activity activity, String contentId, SessionContentV3Activity.HistoryCallback callback) {
        this.activity = activity;
        this.contentId = contentId;
        this.callback = callback;
    }
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // A parse error, or an exception from loadContentList or from Success itself, lands in the
        // catch and is reported as Failed.
        try {
            List<Recording> items = SessionContentV3Activity.fromJson(new String(responseBody), new RecordingListTypeToken().getType());
            activity.loadContentList(items);
            callback.Success();
        } catch (Exception e) {
            callback.Failed();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
        // When the request fails, Failed is reported and no list is loaded.
        callback.Failed();
    }
}
