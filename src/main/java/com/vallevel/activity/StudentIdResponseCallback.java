/*
 * Handles the response that returns a new student's id. On success it stores the id in the
 * activity's email field and continues with loginAfterRegister. On failure it shows the server's
 * message in a dialog, or a generic HTTP error when the body cannot be read.
 */
package com.vallevel.activity;

import com.vallevel.core.ResponseCallback;
import com.vallevel.standard.activity.ResourceIds;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

class StudentIdResponseCallback implements ResponseCallback {

    final StudentRegisterActivity activity;

    StudentIdResponseCallback(StudentRegisterActivity studentRegisterActivity) {
        this.activity = studentRegisterActivity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) throws JSONException {
        try {
            // The body must be JSON with a message field; a null body, invalid JSON or a missing
            // field falls to the catch, which shows the error for statusCode instead.
            String str = new String(responseBody);
            JSONObject jSONObject = new JSONObject(str);
            String errorMessage = jSONObject.getString("message");
            this.activity.getBaseHelper().showDialog(this.activity.getString(ResourceIds.StringIds.dialog_sorry), errorMessage);
        } catch (Exception e) {
            this.activity.getBaseHelper().dismissProgress();
            this.activity.getBaseHelper().showHttpError(statusCode);
        } finally {
            // Runs on both paths, so the progress is dismissed even after the dialog is shown.
            this.activity.getBaseHelper().dismissProgress();
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String str = new String(responseBody);
        try {
            // A missing studentId or invalid JSON skips loginAfterRegister and only dismisses the
            // progress.
            this.activity.email = new JSONObject(str).getString("studentId");
            this.activity.loginAfterRegister();
        } catch (Exception e) {
            this.activity.getBaseHelper().dismissProgress();
        }
    }
}
