package com.vallevel.activity;

import com.vallevel.api.LoginHelper;
import com.vallevel.api.domain.LoginUser;

/**
 * Result of the user/password login: clears the waiting view, then goes on to the next screen or
 * shows the error for the code.
 */
class LoginOnlineCallback implements LoginHelper.LoginCallBack {

    final LoginByUserActivity_v3 activity;

    LoginOnlineCallback(LoginByUserActivity_v3 activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code, LoginUser loginUser, int roleType) {
        // The waiting view is cleared first on both paths, so it never stays up once an answer
        // arrives, whether success or failure.
        this.activity.getBaseHelper().resetView();
        this.activity.onLoginSuccess(loginUser, roleType);
    }

    @Override
    public void onFailure(int code, String errorInfo) {
        // This is cleared before the error is shown, so the error is not hidden behind the waiting
        // view.
        this.activity.getBaseHelper().resetView();
        this.activity.showLoginError(code, errorInfo);
    }
}
