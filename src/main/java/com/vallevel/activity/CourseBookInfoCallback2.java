/*
 * Handles the reply to a course book sync request. On success it turns the body into a
 * DataSyncProgress with Gson, reading only fields marked @Expose. If the activity's
 * downloadStarted flag is still set, it shows the result and then asks the activity to fetch that
 * book's download data. A failed request does nothing here.
 */
package com.vallevel.activity;

import com.vallevel.core.ResponseCallback;
import com.vallevel.domain.DataSyncProgress;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;

class CourseBookInfoCallback2 implements ResponseCallback {
    final CourseBookInfoActivity activity;
    final String courseBookId;
    final String bookTitle;

    CourseBookInfoCallback2(CourseBookInfoActivity activity, String courseBookId, String bookTitle) {
        this.activity = activity;
        this.courseBookId = courseBookId;
        this.bookTitle = bookTitle;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] respBody, Throwable error) throws JSONException {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] respBody) {
        DataSyncProgress syncInfo = null;
        try {
            // The bytes are decoded with the platform default charset. A null body throws here and
            // ends up in the catch block below.
            String json = new String(respBody);
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.excludeFieldsWithoutExposeAnnotation();
            Gson gson = gsonBuilder.create();
            syncInfo = gson.fromJson(json, DataSyncProgress.class);
        } catch (Exception exc) {
            syncInfo = null;
        }
        // When downloadStarted is false, the reply is dropped without a message or a further
        // fetch.
        if (activity.downloadStarted) {
            activity.showResultMessage(syncInfo);
            activity.fetchDownloadData(courseBookId, bookTitle);
        }
    }
}
