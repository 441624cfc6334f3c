/*
 * Decodes a question's answer history as a JSON list of Recording objects, hands that list to the
 * activity's applyItems, and then tells the ResultCallback how it went. Both the network failure
 * path and the decode failure path end in Failed.
 */
package com.vallevel.activity;

import cz.msebera.android.httpclient.Header;
import com.vallevel.core.ResponseCallback;
import com.google.gson.reflect.TypeToken;
import com.vallevel.domain.Recording;
import java.util.List;

/**
 * Applies the answer history of a question (its replies) and reports to the callback.
 */
class HistoryResponseHandler implements ResponseCallback {
    final SessionContentV3Activity activity;
    final String questionId;
    final SessionContentV3Activity.ResultCallback callback;

    HistoryResponseHandler(SessionContentV3Activity activity, String questionId, SessionContentV3Activity.ResultCallback callback) {
        this.activity = activity;
        this.questionId = questionId;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // Any exception from decoding, from applyItems or from Success itself is caught here, so a
        // malformed body reports Failed rather than escaping.
        try {
            // The anonymous TypeToken subclass keeps the generic List<Recording> type available at
            // runtime for the decoder.
            List<Recording> items = SessionContentV3Activity.fromJson(new String(responseBody),
                    new TypeToken<List<Recording>>() {
                    }.getType());
            activity.applyItems(items);
            callback.Success();
        } catch (Exception e) {
            callback.Failed();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
        // A network or HTTP error reports Failed, and the status and error body are ignored.
        callback.Failed();
    }
}
