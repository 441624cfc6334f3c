/*
 * Handles the personal file list response for PersonalFileListActivity. A success parses the JSON
 * body into activity.items and reports success. A failure passes the status code and body text
 * back through onLoadResult.
 */
package com.vallevel.activity;

import com.vallevel.core.ResponseCallback;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import cz.msebera.android.httpclient.Header;

class PersonalFileListCallback
    implements ResponseCallback
{

    final PersonalFileListActivity activity;

    PersonalFileListCallback(PersonalFileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] data, Throwable error) {
        // The body text starts empty, so a null or unconvertible body still reaches onLoadResult.
        String content = "";
        try {
            content = new String(data);
        } catch (Exception ex) {
        }
        activity.onLoadResult(false, statusCode, content);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] data) {
        try {
            String content = new String(data);
            GsonBuilder builder = new GsonBuilder();
            // Only fields marked with @Expose are read from the JSON.
            builder.excludeFieldsWithoutExposeAnnotation();
            Gson gson = builder.create();
            activity.items = gson.fromJson(content, new PersonalFileTypeToken(this).getType());
            // A successful load is reported with status -1 and empty text.
            activity.onLoadResult(true, -1, "");
        } catch (Exception ex) {
            // A parse or conversion error shows the base helper's error instead of calling
            // onLoadResult.
            activity.getBaseHelper().showError();
        }
    }

}
