package com.vallevel.activity;

import com.vallevel.core.ProgressCallback;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * Sets the recording time limit in seconds from api/profile/recordingTime, then prepares the
 * session media.
 */
class SessionContentProgressHandler implements ProgressCallback {

    final SessionContentV3Activity activity;

    SessionContentProgressHandler(SessionContentV3Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onProgress(float progress) {

    }

    @Override
    public void onFailure(int status, Header[] headers, byte[] errorResponse, Throwable e) {
        // On a failed request the default limit is used, and the media is still prepared.
        activity.recordTimeLimit = activity.recordLimitSeconds;
        activity.prepareSessionMedia();
    }

    @Override
    public void onSuccess(int status, Header[] headers, byte[] response) {
        // A body that does not parse, or has no integer "value", falls back to the default limit.
        try {
            String text = new String(response);
            JSONObject json = new JSONObject(text);
            activity.recordTimeLimit = json.getInt("value");
        } catch (Exception e) {
            activity.recordTimeLimit = activity.recordLimitSeconds;
        } finally {
            // Always runs, so the media is prepared on both the parsed and the fallback path.
            activity.prepareSessionMedia();
        }
    }
}
