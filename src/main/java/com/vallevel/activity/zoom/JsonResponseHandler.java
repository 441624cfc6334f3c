/*
 * HTTP callback that sets the activity's maxRecordTime from the integer "value" field of a JSON
 * response, falls back to maxRetries on failure, and then calls loadAnimations2.
 */
package com.vallevel.activity.zoom;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

import com.vallevel.core.ProgressCallback;

class JsonResponseHandler implements ProgressCallback {
    final SessionContentV3Activity activity;
    JsonResponseHandler(SessionContentV3Activity activity) { this.activity = activity; }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
      activity.maxRecordTime = activity.maxRetries;
      activity.loadAnimations2();
    }

    @Override
    public void onProgress(float progress) {}

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] body) {
      // Bad JSON, a missing or non-integer value, or a null body all land in the catch and use
      // maxRetries; the finally block makes loadAnimations2 run on every success path.
      try {
        JSONObject jsonObject = new JSONObject(new String(body));
        activity.maxRecordTime = jsonObject.getInt("value");
      } catch (Exception exception) {
        activity.maxRecordTime = activity.maxRetries;
      } finally {
        activity.loadAnimations2();
      }
    }
  }
