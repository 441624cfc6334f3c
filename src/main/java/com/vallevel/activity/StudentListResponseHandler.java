/*
 * Loads the students for the list screen. Success parses the JSON into Student objects and adds
 * them to the adapter; failure shows the server's message or a status error.
 */
package com.vallevel.activity;

import com.vallevel.core.ResponseCallback;
import com.vallevel.standard.activity.ResourceIds;
import com.google.gson.GsonBuilder;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONObject;

class StudentListResponseHandler implements ResponseCallback {
  final StudentListActivity activity;

  StudentListResponseHandler(StudentListActivity activity) {
    this.activity = activity;
  }

  public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
    try {
      String str = new String(responseBody);
      // A null body, or one without a message string, throws here and leads to showStatusError
      // instead.
      String msg = new JSONObject(str).getString("message");
      activity.getBaseHelper().showAlert(activity.getString(ResourceIds.StringIds.dialog_sorry), msg);
      return;
    } catch (Exception e) {
      activity.getBaseHelper().hideLoading();
      activity.getBaseHelper().showStatusError(statusCode);
      return;
    } finally {
      activity.getBaseHelper().hideLoading();
    }
  }

  public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
    try {
      String str = new String(responseBody);
      GsonBuilder gsonBuilder = new GsonBuilder();
      gsonBuilder.excludeFieldsWithoutExposeAnnotation();
      // The type token keeps the List<Student> element type that a plain List.class would lose.
      // The parsed list replaces activity.students.
      activity.students = (List)gsonBuilder.create().fromJson(str, new StudentListTypeToken(this).getType());
      activity.adapter.addStudents(activity.students);
      return;
    } finally {
      // Runs even when parsing throws, so the loading indicator never stays up.
      activity.getBaseHelper().hideLoading();
    }
  }
}
