/*
 * Receives the result of a session login attempt: on failure it hides the activity's loading
 * indicator and shows a session error, and on success it passes the returned session to the
 * activity to join.
 */
package com.vallevel.activity;

import com.vallevel.api.LoginHelper;
import com.vallevel.api.domain.Session;

class LoginSessionCallback implements LoginHelper.GoBySessionCallBack {
    final LoginBySessionCodeActivity_v3 activity;
    final boolean fromSessionCode;

    LoginSessionCallback(LoginBySessionCodeActivity_v3 activity, boolean fromSessionCode) {
        this.activity = activity;
        this.fromSessionCode = fromSessionCode;
    }

    @Override
    public void onFailure(int errCode, String errString) {

        activity.getBaseHelper().hideLoading();

        // When the attempt came from a session code, every failure is shown with code 1002 and the
        // incoming errCode is discarded; errString passes through unchanged.
        if (this.fromSessionCode) {
            errCode = 1002;
        }

        activity.showSessionError(errCode, errString);
    }

    @Override
    public void onSuccess(int expiryInDays, Session sessionJSON) {
        activity.joinSession(sessionJSON);
    }
};
