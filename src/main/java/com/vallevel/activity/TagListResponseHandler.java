/*
 * Handles the tag list request's reply for TagListActivity. A successful body is parsed with Gson
 * into a list of TagItem, stored in the activity's tags, and then filterTags runs. A failure shows
 * the server's message in a sorry dialog, or the HTTP status error if the body is unreadable. Both
 * paths hide progress in a finally block.
 */
package com.vallevel.activity;

import com.vallevel.core.ResponseCallback;
import com.vallevel.standard.activity.ResourceIds.StringIds;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

class TagListResponseHandler implements ResponseCallback {

    final TagListActivity activity;

    TagListResponseHandler(TagListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        try {
            String text = new String(responseBody);
            JSONObject json = new JSONObject(text);
            String errorMessage = json.getString("message");
            activity.getBaseHelper().showMessageDialog(activity.getString(StringIds.dialog_sorry), errorMessage);
        } catch (Exception e) {
            // invalid response
            activity.getBaseHelper().hideProgress();
            activity.getBaseHelper().showHttpError(statusCode);
        } finally {
            activity.getBaseHelper().hideProgress();
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        try {
            String text = new String(response);
            GsonBuilder gsonBuilder = new GsonBuilder();
            // Only TagItem fields marked with @Expose are read from the JSON; any other field
            // keeps its default value.
            gsonBuilder.excludeFieldsWithoutExposeAnnotation();
            Gson gson = gsonBuilder.create();
            activity.tags = gson.fromJson(text, new TagListTypeToken(this).getType());
            activity.filterTags();
        } finally {
            activity.getBaseHelper().hideProgress();
        }
    }
}
