/*
 * Handles the final registration response. Success dismisses the progress and moves on through
 * navigateAfterRegister. Failure shows the server's message in a dialog, or an HTTP error for the
 * status code.
 */
package com.vallevel.activity;

import com.vallevel.core.ResponseCallback;
import com.vallevel.standard.activity.ResourceIds;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

class StudentRegisterAfterCallback implements ResponseCallback {

    final StudentRegisterActivity activity;

    StudentRegisterAfterCallback(StudentRegisterActivity studentRegisterActivity) {
        this.activity = studentRegisterActivity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) throws JSONException {
        try {
            // A body that is null, not JSON or has no message field falls to the catch and shows
            // the error for statusCode instead.
            String str = new String(responseBody);
            JSONObject jSONObject = new JSONObject(str);
            String errorMessage = jSONObject.getString("message");
            this.activity.getBaseHelper().showDialog(this.activity.getString(ResourceIds.StringIds.dialog_sorry), errorMessage);
        } catch (Exception e) {
            this.activity.getBaseHelper().dismissProgress();
            this.activity.getBaseHelper().showHttpError(statusCode);
        } finally {
            // Dismisses the progress on every failure path, including after the dialog is shown.
            this.activity.getBaseHelper().dismissProgress();
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // The progress is closed before navigating away.
        this.activity.getBaseHelper().dismissProgress();
        this.activity.navigateAfterRegister();
    }
}
