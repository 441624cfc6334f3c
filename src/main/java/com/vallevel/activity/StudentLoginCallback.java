/*
 * Offline-login completion callback that, once the login finishes, passes the UserInfo2 captured
 * from the register-login response to the activity's onLoginSuccess, reaching the activity through
 * the outer StudentRegisterLoginCallback.
 */
package com.vallevel.activity;

import com.vallevel.api.LoginHelper;
import com.vallevel.domain.UserInfo2;

class StudentLoginCallback implements LoginHelper.LoginWithOfflineServiceCallBack {

    final UserInfo2 userInfo;

    final StudentRegisterLoginCallback callback;

    StudentLoginCallback(StudentRegisterLoginCallback studentRegisterLoginCallback, UserInfo2 userInfo2) {
        this.callback = studentRegisterLoginCallback;
        this.userInfo = userInfo2;
    }

    @Override
    public void onFinish() {
        this.callback.activity.onLoginSuccess(this.userInfo);
    }
}
