/*
 * Handles the reply to a sound-recording upload. Success stores the raw body as the current
 * question's recording and calls onSoundRecordSubmitted. Failure shows the JSON "message" field in
 * a dialog, or falls back to handleHttpError with the status code. Either way, the finally blocks
 * re-enable sound submission.
 */
package com.vallevel.activity.zoom;

import com.vallevel.core.ResponseCallback;
import com.vallevel.standard.activity.ResourceIds;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

class SaveResponseHandler implements ResponseCallback {
    final SessionContentV3Activity activity;

    SaveResponseHandler(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headerArray, byte[] response, Throwable error) {
        // A null body, invalid JSON or a missing message key throws here and routes to
        // handleHttpError instead of the message dialog.
        try {
            String jsonText = new String(response);
            JSONObject jsonObject = new JSONObject(jsonText);
            String errMessage = jsonObject.getString("message");
            activity.getBaseHelper().showErrorMessage(activity.getString(ResourceIds.StringIds.dialog_sorry), errMessage);

        } catch(Exception e) {
            activity.getBaseHelper().handleHttpError(statusCode);
            activity.setSoundSubmitEnabled(true);
        } finally {
            activity.setSoundSubmitEnabled(true);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] statusArray, byte[] mesageBody) {
        try {
            String data = new String(mesageBody);
            activity.currentQuestion.setRecording(data);
            activity.onSoundRecordSubmitted();

        } catch(Exception e) {
            activity.setSoundSubmitEnabled(true);

        } finally {
            activity.setSoundSubmitEnabled(true);
        }
    }
}
