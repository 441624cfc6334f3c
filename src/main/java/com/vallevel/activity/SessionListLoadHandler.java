/*
 * Takes the session list response: success stores the body in activity.sessions and splits it by
 * type, failure shows the server's message or an HTTP error; progress is dismissed either way.
 */
package com.vallevel.activity;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.vallevel.core.ResponseCallback;
import com.vallevel.domain.Session2;
import com.vallevel.standard.activity.ResourceIds;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

import java.util.List;

/**
 * Puts the student's sessions into the two lists of the session list screen, or shows why they
 * could not be loaded.
 */
class SessionListLoadHandler implements ResponseCallback {

    final SessionListActivity activity;

    SessionListLoadHandler(SessionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // A null body, non-JSON text or a missing message field throws and falls back to
        // showHttpError; for example {"message":"Closed"} shows Closed under the sorry title.
        try {
            String message = new JSONObject(new String(responseBody)).getString("message");
            activity.getBaseHelper().showAlert(activity.getString(ResourceIds.StringIds.dialog_sorry), message);
        } catch (Exception e) {
            activity.getBaseHelper().showHttpError(statusCode);
        } finally {
            activity.dismissProgress();
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        try {
            // Gson reads only @Expose fields; getParameterized builds the List<Session2> type at
            // runtime.
            activity.sessions = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
                    .fromJson(new String(response), TypeToken.getParameterized(List.class, Session2.class).getType());
            activity.splitSessionsByType();
        } finally {
            // If parsing throws, progress still closes but the exception propagates and the lists
            // are not split.
            activity.dismissProgress();
        }
    }
}
