/*
 * Handles the reply to a student sign-in. A success is parsed into a UserInfo2, its id is stored
 * on the activity, the user is set on the application, and the public session list opens. A
 * failure shows the server's message or an HTTP error. In every case the progress dialog is hidden
 * in a finally block.
 */
package com.vallevel.activity;

import com.google.gson.GsonBuilder;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.ResponseCallback;
import com.vallevel.domain.UserInfo2;
import com.vallevel.standard.activity.ResourceIds.StringIds;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * A student signed in: the user becomes the app's user and the public sessions open. A refusal
 * shows the server's message, or the HTTP error when there is none.
 */
class StudentLoginCallback2 implements ResponseCallback {

    final LoginActivity activity;

    StudentLoginCallback2(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        try {
            // A null body, a body that is not JSON, or a missing "message" field throws, and the
            // catch falls back to the error text for the status code.
            String errorMessage = new JSONObject(new String(responseBody)).getString("message");
            activity.getBaseHelper().showMessageDialog(activity.getString(StringIds.dialog_sorry), errorMessage);
        } catch (Exception e) {
            activity.getBaseHelper().showHttpError(statusCode);
        } finally {
            activity.getBaseHelper().hideProgress();
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        try {
            // Only fields marked @Expose are read. Any exception from parsing or from the steps
            // below leaves the method only after hideProgress runs.
            UserInfo2 user = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
                    .fromJson(new String(response), UserInfo2.class);
            // The id is stored before setUserInfo and openPublicSessionList, so it is already set
            // when they run.
            activity.studentId = user.getId();
            EQLApplication.getInstance().setUserInfo(user, false);
            activity.openPublicSessionList();
        } finally {
            activity.getBaseHelper().hideProgress();
        }
    }
}
