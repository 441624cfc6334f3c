/*
 * Handles the login request's reply for LoginActivity. A successful body is parsed as JSON and
 * passed to accessHandleLoginResponse. A failure body is read for a server message, which is shown
 * in a sorry dialog. Every path hides the progress indicator in the finally block.
 */
package com.vallevel.activity;

import com.vallevel.core.ResponseCallback;
import com.vallevel.standard.activity.ResourceIds.StringIds;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

class LoginResponseHandler implements ResponseCallback {

    final LoginActivity activity;

    LoginResponseHandler(LoginActivity activity) {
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
            // This runs when the failure body is null, is not JSON or has no message string, so
            // the user still sees an error based on the status code.
            activity.getBaseHelper().showHttpError(statusCode);
        } finally {
            activity.getBaseHelper().hideProgress();
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        try {
            String text = new String(response);
            JSONObject json = new JSONObject(text);
            LoginActivity.accessHandleLoginResponse(activity, json);
        } catch (Exception e) {
            activity.getBaseHelper().hideProgress();
        } finally {
            activity.getBaseHelper().hideProgress();
        }
    }
}
