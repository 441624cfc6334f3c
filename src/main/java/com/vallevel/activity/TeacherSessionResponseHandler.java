/*
 * Loads the teacher's session list. On success the JSON body is decoded with Gson into the
 * activity's sessions field, using the type from SessionListTypeToken, and handed to the adapter.
 * On failure the server's message field is shown in a sorry dialog, or, if the body cannot be read
 * that way, an HTTP error for the status code. Both paths hide the waiting indicator in a finally
 * block.
 */
package com.vallevel.activity;

import com.vallevel.core.ResponseCallback;
import com.vallevel.standard.activity.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

class TeacherSessionResponseHandler implements ResponseCallback {

    private final TeacherSessionActivity activity;

    TeacherSessionResponseHandler(TeacherSessionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
        String content = null;
        try {
            content = new String(errorResponse);
            // A null body, non-JSON text or a missing message key all throw here and fall through
            // to the generic HTTP error.
            content = new JSONObject(content).getString("message");
            this.activity.getBaseHelper().showMessage(this.activity.getString(R.string.dialog_sorry), content);
        } catch (Exception e1) {
            this.activity.getBaseHelper().hideWaiting();
            this.activity.getBaseHelper().showHttpError(statusCode);
        } finally {
            this.activity.getBaseHelper().hideWaiting();
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // There is no catch, so a decoding error propagates to the caller after the finally block
        // hides the waiting indicator.
        try {
            String baseContent = new String(responseBody);
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.excludeFieldsWithoutExposeAnnotation();
            Gson gson = gsonBuilder.create();
            // Only Expose-annotated fields are read. A type token is needed because a plain Class
            // cannot carry the list's element type.
            this.activity.sessions = gson.fromJson(baseContent, new SessionListTypeToken(this).getType());
            this.activity.adapter.addSessions(this.activity.sessions);
        }
        finally {
            this.activity.getBaseHelper().hideWaiting();
        }
    }

}
