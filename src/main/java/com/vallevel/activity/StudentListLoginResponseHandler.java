/*
 * Handles the response to logging in as a chosen student. Success saves the parsed user and
 * notifies the activity; failure shows the server's message or a status error.
 */
package com.vallevel.activity;

import com.vallevel.core.EQLApplication;
import com.vallevel.core.ResponseCallback;
import com.vallevel.domain.UserInfo2;
import com.vallevel.standard.activity.ResourceIds;
import com.google.gson.GsonBuilder;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

class StudentListLoginResponseHandler implements ResponseCallback {
  final StudentListActivity activity;
  final String       password;

  StudentListLoginResponseHandler(StudentListActivity activity, String password) {
    this.activity = activity;
    this.password = password;
  }

  public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
    try {
      String str = new String(responseBody);
      // A null body, or one without a JSON message string, throws here and falls into the status
      // error path.
      String msg = new JSONObject(str).getString("message");
      activity.getBaseHelper().showAlert(activity.getString(ResourceIds.StringIds.dialog_sorry), msg);
      return;
    } catch (Exception e) {
      activity.getBaseHelper().hideLoading();
      activity.getBaseHelper().showStatusError(statusCode);
      return;
    } finally {
      // Runs on every path, so loading is hidden even after an alert.
      activity.getBaseHelper().hideLoading();
    }
  }

  public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
    try {
      String str = new String(responseBody);
      // Only fields marked with @Expose are read from the JSON.
      UserInfo2 userInfo = (UserInfo2)new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(str, UserInfo2.class);
      activity.sessionTitle = userInfo.getId();
      // The password used for the request is put back on the parsed user before it is saved.
      userInfo.setPassword(password);
      EQLApplication.getInstance().saveUserInfo(userInfo, false);
      activity.onLoginSuccess();
      return;
    } finally {
      activity.getBaseHelper().hideLoading();
    }
  }
}
