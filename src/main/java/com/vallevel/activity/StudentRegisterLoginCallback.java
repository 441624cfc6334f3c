/*
 * Completes login after student registration. On success it parses the user info and sets the
 * password and session status. It then stores the user and the cookie store in the application and
 * runs the offline-service login. Completion of that login reports the user back to the activity
 * through StudentLoginCallback. Failure shows the server's message, or an HTTP error for the
 * status code, the same way as the other register callbacks.
 */
package com.vallevel.activity;

import com.vallevel.api.LoginHelper;
import com.vallevel.core.AppUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.ResponseCallback;
import com.vallevel.domain.StudentInfoResponse;
import com.vallevel.domain.UserInfo2;
import com.vallevel.standard.activity.ResourceIds;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

class StudentRegisterLoginCallback implements ResponseCallback {

    final StudentRegisterActivity activity;

    StudentRegisterLoginCallback(StudentRegisterActivity studentRegisterActivity) {
        this.activity = studentRegisterActivity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        try {
            String str = new String(responseBody);
            // A null body, non-JSON text or a missing message field leads to the generic
            // status-code error instead of the dialog.
            JSONObject jSONObject = new JSONObject(str);
            String errorMessage = jSONObject.getString("message");
            this.activity.getBaseHelper().showDialog(this.activity.getString(ResourceIds.StringIds.dialog_sorry), errorMessage);
        } catch (Exception e) {
            this.activity.getBaseHelper().dismissProgress();
            this.activity.getBaseHelper().showHttpError(statusCode);
        } finally {
            this.activity.getBaseHelper().dismissProgress();
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        UserInfo2 studentInfo;
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Only Expose-annotated fields are parsed.
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        Gson gson = gsonBuilder.create();
        try {
            String str = new String(responseBody);
            // For newer server versions the user info is the top-level JSON object; for older ones
            // it is unwrapped from StudentInfoResponse.
            if (AppUtils.isNewServerVersion(this.activity.getBaseHelper().serverVersion)) {
                UserInfo2 studentInfo2 = (UserInfo2) gson.fromJson(str, UserInfo2.class);
                studentInfo = studentInfo2;
            } else {
                StudentInfoResponse studentInfoResponse = (StudentInfoResponse) gson.fromJson(str, StudentInfoResponse.class);
                studentInfo = studentInfoResponse.getUserInfo();
            }
            // The password held by the activity is set on the parsed user before it is stored.
            studentInfo.setPassword(this.activity.password);
            this.activity.sessionExtend.setSessionStudentStatus(studentInfo.getSessionStudentStatus());
            // The student and cookies are stored before the offline login starts, so they are
            // already in place when it runs.
            EQLApplication.getInstance().setStudent(studentInfo, this.activity.isOfflineSession);
            EQLApplication.getInstance().setCookieStore(this.activity.cookieStore);

            // Logs in with the role string "student"; StudentLoginCallback calls onLoginSuccess
            // with this user once that login finishes.
            LoginHelper.LoginWithOfflineService(this.activity.userName, this.activity.password, this.activity.clientId, "student", false, this.activity, new StudentLoginCallback(this, studentInfo));
        } catch (Exception e) {
            // A parse error, or a null user from an older-format response, skips storing and login
            // and only dismisses the progress.
            this.activity.getBaseHelper().dismissProgress();
        }
    }
}
