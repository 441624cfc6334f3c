/*
 * Handles the reply to a course-book progress request. On success it decodes the response body
 * into a DataSyncProgress with Gson. If the fragment is still downloading the same key, it passes
 * that progress to the fragment and asks it to fetch again with the stored value and key. Failures
 * are ignored.
 */
package com.vallevel.activity;

import com.vallevel.core.ResponseCallback;
import com.vallevel.domain.DataSyncProgress;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;

class CourseBookDataCallback implements ResponseCallback {

    /**
     * This key is compared case-insensitively with the fragment's current timestamp, so a reply
     * that arrives after the fragment has moved on is dropped.
     */
    private final String key;

    private final String value;

    private final CourseBookListFragment fragment;

    CourseBookDataCallback(CourseBookListFragment fragment, String key, String value) {
        this.fragment = fragment;
        this.key = key;
        this.value = value;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) throws JSONException {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // If decoding throws, the exception is swallowed and this stays null, and the null is
        // still passed to updateProgress below.
        DataSyncProgress dataSyncProgress = null;
        try {
            // The bytes are decoded with the platform default charset.
            String str = new String(responseBody);
            GsonBuilder gsonBuilder = new GsonBuilder();
            // Only fields marked with Gson's Expose annotation are read from the JSON.
            gsonBuilder.excludeFieldsWithoutExposeAnnotation();
            Gson gson = gsonBuilder.create();
            dataSyncProgress = gson.fromJson(str, DataSyncProgress.class);
        } catch (Exception e) {
        }
        // Apply the result only while the fragment is active and still showing the same key.
        if (this.fragment.downloading && this.key.equalsIgnoreCase(this.fragment.getTimestamp())) {
            this.fragment.updateProgress(dataSyncProgress);
            this.fragment.fetchDownloadData(this.value, this.key);
        }
    }

}
