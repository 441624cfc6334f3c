/*
 * Turns the server's reply to the roster request into the activity's student list and adapter
 * rows, or into an alert when the request fails. Both outcomes end by dismissing the progress
 * dialog through the activity's base helper, so the dialog closes even when reading the reply
 * throws.
 */
package com.vallevel.activity;

import com.vallevel.core.ProgressCallback;
import com.vallevel.domain.Student;
import com.vallevel.standard.activity.ResourceIds;
import com.google.gson.GsonBuilder;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONObject;

/**
 * Fills the roster screen with the session's students; the waiting message is closed on every
 * path.
 */
class SessionLoadCallback implements ProgressCallback {
    final StudentListActivity_v2 activity;

    SessionLoadCallback(StudentListActivity_v2 activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(float progress) {
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
        try {
            // The error body is read as JSON with a "message" field. A null body, a body that is
            // not JSON, or a missing field throws, and the catch then shows the generic error for
            // the HTTP status.
            String msg = new JSONObject(new String(errorResponse)).getString("message");
            activity.getBaseHelper().showAlert(activity.getString(ResourceIds.StringIds.dialog_sorry), msg);
        } catch (Exception ex) {
            activity.getBaseHelper().showHttpError(statusCode);
        } finally {
            activity.getBaseHelper().dismissProgress();
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            // Gson binds only fields marked @Expose, and the list's element type comes from
            // SessionListTypeToken2's getType.
            List<Student> students = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
                    .fromJson(new String(responseBody), new SessionListTypeToken2(this).getType());
            activity.students = students;
            activity.adapter.addStudents(students);
        } finally {
            // There is no catch on this path, so a parse error still leaves the method, but only
            // after the dialog is dismissed.
            activity.getBaseHelper().dismissProgress();
        }
    }
}
