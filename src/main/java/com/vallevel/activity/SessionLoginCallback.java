/*
 * Login result callback for joining a session by code. Failures pass the code and message to the
 * activity's login error display. Success opens the content screen for the captured session and
 * ignores the returned user and both ints.
 */
package com.vallevel.activity;

import com.vallevel.api.LoginHelper;
import com.vallevel.api.domain.LoginUser;
import com.vallevel.api.domain.Session;

class SessionLoginCallback implements LoginHelper.LoginCallBack {
    final Session session;
    final LoginBySessionCodeActivity_v3 activity;

    SessionLoginCallback(LoginBySessionCodeActivity_v3 activity, Session session) {
        this.activity = activity;
        this.session = session;
    }

    @Override // com.vallevel.api.LoginHelper.LoginCallBack
    public void onFailure(int i, String str) {
        this.activity.showLoginError(i, str);
    }

    @Override // com.vallevel.api.LoginHelper.LoginCallBack
    public void onSuccess(int i, LoginUser loginUser, int i2) {
        this.activity.openSessionContent(this.session);
    }
}
