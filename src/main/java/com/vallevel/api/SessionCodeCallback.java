/*
 * Handles the reply to a request for a session by its code and starts the chain that loads it:
 * SessionLoadCallback, SessionSchoolInfoCallback, SessionCultureCallback and
 * SessionColorConfigCallback. Each of these keeps the previous one as outer to reach this object's
 * fields. A failure outside offline mode is retried through LoginHelper.GoBySession with true as
 * its first argument.
 */
package com.vallevel.api;

import android.content.Context;

import com.vallevel.api.domain.Session;
import com.vallevel.core.ResponseCallback;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

final class SessionCodeCallback implements ResponseCallback {
    final LoginHelper.GoBySessionCallBack callBack;
    final Context context;
    final boolean isOfflineGo;
    final String sessionCode;

    SessionCodeCallback(boolean isOfflineGo, final String sessionCode, final LoginHelper.GoBySessionCallBack callBack, final Context context) {
        this.isOfflineGo = isOfflineGo;
        this.sessionCode = sessionCode;
        this.callBack = callBack;
        this.context = context;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        String errorMsg = "";
        try {
            errorMsg = new JSONObject(new String(responseBody)).getString("message");
        } catch (Exception ex) {
        }
        if (!this.isOfflineGo) {
            final String finalErrorMsg = errorMsg;
            LoginHelper.GoBySession(true, this.sessionCode, new LoginHelper.GoBySessionCallBack() {
                @Override
                public void onSuccess(int code, Session result) {
                    if (callBack != null) {
                        callBack.onSuccess(code, result);
                    }
                }

                @Override
                public void onFailure(int code, String errorInfo) {
                    // If the retry also fails, the error reported is the first request's status
                    // code and message, not the retry's.
                    LoginHelper.checkSessionError(callBack, statusCode, finalErrorMsg);
                }
            }, this.context);
        } else {
            LoginHelper.checkSessionError(this.callBack, statusCode, errorMsg);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] resopnseBody) {
        // The status code of this reply is carried down the chain and reported with the session at
        // its end.
        LoginHelper.getSession(this.sessionCode, resopnseBody, this.isOfflineGo, new SessionLoadCallback(this), this.context, statusCode);
    }
}
