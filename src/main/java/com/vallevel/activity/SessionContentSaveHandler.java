/*
 * Handles the response to a recording upload. On success it stores the response body as the
 * current question's recording and reports success. On failure it shows the server's message, or
 * an HTTP error for the status code. In both cases the finally block sets the recording state back
 * to true.
 */
package com.vallevel.activity;

import com.vallevel.core.ResponseCallback;
import com.vallevel.standard.activity.ResourceIds;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

class SessionContentSaveHandler implements ResponseCallback {
    final SessionContentV3Activity activity;

    SessionContentSaveHandler(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
        String message = null;
        try {
            // A body that is null, is not JSON, or has no message field throws here, which leads
            // to the generic HTTP error for the status code.
            JSONObject jSONObject = new JSONObject(new String(response));
            message = jSONObject.getString("message");
            activity.getBaseHelper().showAlert(activity.getString(ResourceIds.StringIds.dialog_sorry), message);
        } catch (Exception e) {
            activity.getBaseHelper().showHttpError(statusCode);
            activity.setRecordingState(true);
        } finally {
            activity.setRecordingState(true);
        }
    }


    @Override
    public void onSuccess(int i, Header[] headerArr, byte[] bArr) {
        try {
            activity.currentQuestion2.setRecording(new String(bArr));
            activity.onSoundSubmitSuccess();
        } catch (Exception e) {
            activity.setRecordingState(true);
        } finally {
            activity.setRecordingState(true);
        }
    }
}
