/*
 * Handles the reply to a login request. A success is parsed into a LoginUser, its home-screen
 * counts are copied from the login summary, and school info is loaded next;
 * LoginSchoolInfoCallback then finishes the login by reading this object's fields. A failure that
 * was not already an offline login is retried through LoginHelper.Login. If that retry succeeds,
 * the user is marked local and the application goes into offline mode. Otherwise the original
 * status and server message go to LoginHelper.checkLoginError.
 */
package com.vallevel.api;

import android.content.Context;

import com.vallevel.api.domain.LoginUser;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.ResponseCallback;
import com.vallevel.domain.LoginResponse;
import com.vallevel.domain.LoginSummary;
import com.vallevel.domain.LoginWithSchoolRoleRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.PersistentCookieStore;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

final class LoginRequestCallback implements ResponseCallback {
    final LoginHelper.LoginCallBack callBack;
    final Context context;
    final boolean isForceRememberAccount;
    final boolean isOffline;
    final boolean isOfflineLogin;
    final boolean isRememberMe;
    final boolean isSync;
    final PersistentCookieStore myCookieStore;
    final String password;
    final boolean isFromOffline;
    final LoginWithSchoolRoleRequest request;
    final String role;
    final String schoolId;
    final String username;

    /**
     * The parameters come in a different order from the field declarations, so callers must match
     * them by position against this signature, not against the fields.
     */
    LoginRequestCallback(boolean isOfflineLogin, final boolean isRememberMe, final LoginWithSchoolRoleRequest request, final LoginHelper.LoginCallBack callBack, final Context context, final boolean isSync, final boolean isForceRememberAccount, final boolean isOffline, final String password, final boolean isFromOffline, final PersistentCookieStore myCookieStore, final String username, final String schoolId, final String role) {
        this.isOfflineLogin = isOfflineLogin;
        this.isRememberMe = isRememberMe;
        this.request = request;
        this.callBack = callBack;
        this.context = context;
        this.isSync = isSync;
        this.isForceRememberAccount = isForceRememberAccount;
        this.isOffline = isOffline;
        this.password = password;
        this.isFromOffline = isFromOffline;
        this.myCookieStore = myCookieStore;
        this.username = username;
        this.schoolId = schoolId;
        this.role = role;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // Stays empty when the body is null, is not JSON or has no string "message"; the exception
        // is swallowed.
        String errorMsg = "";
        try {
            errorMsg = new JSONObject(new String(responseBody)).getString("message");
        } catch (Exception e) {
        }
        if (!this.isOfflineLogin) {
            final String finalErrorMsg = errorMsg;
            // The retry's own failure details are dropped: its onFailure reports the first
            // attempt's status code and message.
            LoginHelper.Login(this.isRememberMe, true, this.request, new LoginHelper.LoginCallBack() {
                @Override
                public void onSuccess(int statusCode, LoginUser loginUser, int type) {
                    loginUser.setLocalUser(true);
                    EQLApplication.getInstance().setOfflineMode(true);
                    if (callBack != null) {
                        callBack.onSuccess(statusCode, loginUser, type);
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorInfo) {
                    LoginHelper.checkLoginError(callBack, statusCode, finalErrorMsg);
                }
            }, context, isSync, isForceRememberAccount, false);
        } else {
            LoginHelper.checkLoginError(this.callBack, statusCode, errorMsg);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] resopnseBody) {
        try {
            // Only fields marked @Expose are read, so LoginUser's count fields are never filled
            // from the JSON and are set from the summary below.
            GsonBuilder builder = new GsonBuilder();
            builder.excludeFieldsWithoutExposeAnnotation();
            Gson create = builder.create();
            LoginUser loginUser = null;
            LoginSummary loginSummary = null;
            // With isOffline the body is the LoginUser itself, carrying loginSummary inside;
            // otherwise it is a LoginResponse holding the user and the summary side by side.
            if (this.isOffline) {
                loginUser = create.fromJson(new String(resopnseBody), LoginUser.class);
                loginSummary = loginUser.getLoginSummary();
            } else {
                LoginResponse lResponse = create.fromJson(new String(resopnseBody), LoginResponse.class);
                loginUser = lResponse.getLoginUser();
                loginSummary = lResponse.getLoginSummary();
            }
            // Without a summary the counts keep their default of zero.
            if (loginSummary != null) {
                loginUser.setCourseBookCount(loginSummary.getCourseBookCount());
                loginUser.setInteractiveSessionCount(loginSummary.getInteractiveSessionCount());
                loginUser.setSelfPacedSessionCount(loginSummary.getSelfPacedSessionCount());
                loginUser.setPublicSessionCount(loginSummary.getPublicSessionCount());
                loginUser.setOfflineSessionCount(loginSummary.getOfflineSessionCount());
                loginUser.setSurverySessionCount(loginSummary.getSurveySessionCount());
                loginUser.setCertificateNewCount(loginSummary.getCertificateNewCount());
                loginUser.setCertificateCount(loginSummary.getCertificateCount());
            }
            loginUser.setPassword(this.password);
            if (this.isFromOffline) {
                loginUser.setLocalUser(true);
            }
            // Hands on to LoginSchoolInfoCallback, which gets this object so it can reach the
            // credentials, flags, cookie store and callback.
            LoginHelper.getSchoolInfo(this.isOfflineLogin, loginUser.getSchoolId(), new LoginSchoolInfoCallback(this, loginUser, statusCode), this.context, this.isSync);
        } catch (Exception e) {
            // Any exception here, such as a body that does not parse or a null user, ends the
            // login as error 1007 with an empty message.
            if (this.callBack != null) {
                this.callBack.onFailure(1007, "");
            }
        }
    }
}
