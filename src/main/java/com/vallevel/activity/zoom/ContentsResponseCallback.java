/*
 * Turns the server's reply with the session contents into the activity's question list and opens
 * the first item that can be shown. On a failed request the loading indicator is hidden and the
 * status code goes to the shared error handler.
 */
package com.vallevel.activity.zoom;

import com.vallevel.core.ResponseCallback;
import cz.msebera.android.httpclient.Header;
import com.vallevel.domain.Question2;
import java.util.List;

/**
 * Reply with the session contents: they become the question list and the first accessible one is shown.
 */
class ContentsResponseCallback implements ResponseCallback {
    final SessionContentV3Activity activity;

    ContentsResponseCallback(SessionContentV3Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        activity.getBaseHelper().hideLoading();
        activity.getBaseHelper().handleHttpError(statusCode);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            // If parsing throws, questionList keeps its earlier value and only the indicator is
            // hidden.
            activity.questionList = SessionContentV3Activity.fromJson(new String(responseBody), new QuestionListTypeToken().getType());
        } catch (Exception e) {
            activity.getBaseHelper().hideLoading();
            return;
        }
        activity.getBaseHelper().hideLoading();
        // Searching from -1 starts the scan before index 0. The bound check keeps an index at or
        // past the end of the list, including on an empty list, from reaching goToItem.
        int first = activity.nextAccessibleIndex(-1);
        if (first < activity.questionList.size()) {
            activity.goToItem(first);
        }
    }
}
