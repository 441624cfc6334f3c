/*
 * Handles the server response to a student login. A failure either reveals the password check view
 * or shows the server's message. A success parses the user info, stores it on the application
 * together with the cookie store, and then sends the student to an on-site join, a live session
 * screen, or an offline service login. The password and the second user name captured when the
 * request was made are passed on to the offline login.
 */
package com.vallevel.activity;

import android.view.View;

import com.vallevel.api.ActivityStart;
import com.vallevel.api.LoginHelper;
import com.vallevel.core.AppUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.ResponseCallback;
import com.vallevel.domain.SessionStudentInfo;
import com.vallevel.domain.StudentInfoResponse;
import com.vallevel.domain.UserInfo2;
import com.vallevel.standard.activity.ResourceIds;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

class StudentLoginResponseHandler implements ResponseCallback {
    final StudentItemLoginActivity activity;
    final String password;
    /**
     * Passed as the third argument of the offline login, while the activity's own username field
     * goes first.
     */
    final String userName;

    StudentLoginResponseHandler(StudentItemLoginActivity studentItemLoginActivity, String str, String str2) {
        this.activity = studentItemLoginActivity;
        this.password = str;
        this.userName = str2;
    }

    @Override // com.vallevel.core.ResponseCallback
    public void onFailure(int i, Header[] headerArr, byte[] bArr, Throwable th) {
        String string;
        try {
            JSONObject jSONObject = new JSONObject(new String(bArr));
            // Only a code field equal to 10010 shows the password check view; any other error,
            // including one with no code, shows the message field in an alert.
            if (jSONObject.has("code") && jSONObject.getInt("code") == 10010) {
                this.activity.passwordCheckView.setVisibility(View.VISIBLE);
            } else {
                string = jSONObject.getString("message");
                this.activity.getBaseHelper().showAlert(this.activity.getString(ResourceIds.StringIds.dialog_sorry), string);

            }
        } catch (Exception e) {
            // A body that cannot be parsed as JSON, or that has no message field, ends up here and
            // shows the generic HTTP error for the status code.
            this.activity.getBaseHelper().hideProgress();
            this.activity.getBaseHelper().showHttpError(i);
        } finally {
            // Progress is hidden on every path, including after the alert or after the password
            // check view is shown.
            this.activity.getBaseHelper().hideProgress();
        }
    }

    @Override // com.vallevel.core.ResponseCallback
    public void onSuccess(int i, Header[] headerArr, byte[] bArr) {
        UserInfo2 userInfo;
        try {
            this.activity.passwordCheckView.setVisibility(View.INVISIBLE);
            String str = new String(bArr);
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.excludeFieldsWithoutExposeAnnotation();
            Gson create = gsonBuilder.create();
            // The server version picks the JSON shape: newer servers return the user info at the
            // top level, while older ones wrap it in a StudentInfoResponse.
            if (AppUtils.isNewServerVersion(this.activity.getBaseHelper().serverVersion)) {
                userInfo = create.fromJson(str, UserInfo2.class);
            } else {
                userInfo = create.fromJson(str, StudentInfoResponse.class).getUserInfo();
            }
            this.activity.accountName = userInfo.getId();
            userInfo.setPassword(this.password);
            this.activity.sessionExtend.setSessionStudentStatus(userInfo.getSessionStudentStatus());
            EQLApplication.getInstance().setStudent(userInfo, this.activity.offlineSession);
            EQLApplication.getInstance().setCookieStore(this.activity.cookieStore);
            // The on-site type is matched case-insensitively and takes priority over the live
            // flag.
            if ("OnSite".equalsIgnoreCase(this.activity.sessionType)) {
                this.activity.getLoginHelper().joinOnSiteSession(new SessionStudentInfo(this.activity.sessionId, userInfo.getId()));
            } else if (this.activity.live) {
                if ("Zoom".equalsIgnoreCase(this.activity.realSessionType)) {
                    ActivityStart.StartLiveMeetingActivity(this.activity, this.activity.liveMeetingId, this.activity.sessionExtend.getZoomMeetingPwd(), this.activity.sessionId, this.activity.sessionTitle, this.activity.sessionDesc);
                } else {
                    ActivityStart.StartLiveSessionContentActivity(this.activity, this.activity.liveUrl, this.activity.sessionId, this.activity.sessionTitle, this.activity.sessionDesc);
                }
                // Only the live branch hides progress and finishes the activity here; the other
                // branches leave both as they are at this point.
                this.activity.getBaseHelper().hideProgress();
                this.activity.finish();
            } else {
                LoginHelper.LoginWithOfflineService(this.activity.username, this.password, this.userName, "student", false, this.activity, new LoginOfflineCallback(this));
            }
        } catch (Exception e) {
            this.activity.getBaseHelper().hideProgress();
        }
    }
}
