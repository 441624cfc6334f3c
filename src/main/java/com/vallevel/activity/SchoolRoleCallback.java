package com.vallevel.activity;

import com.vallevel.api.SchoolRoleHelper;

/**
 * Result of the school/role lookup before login. Once a school and role are chosen the login goes
 * on online or offline, as doLogin decided.
 */
class SchoolRoleCallback implements SchoolRoleHelper.ResultCallBackWithErrorCode<String> {

    final LoginByUserActivity_v3 activity;
    final boolean online;
    final boolean isAutoLogin;

    SchoolRoleCallback(LoginByUserActivity_v3 activity, boolean online, boolean isAutoLogin) {
        this.activity = activity;
        this.online = online;
        this.isAutoLogin = isAutoLogin;
    }

    @Override
    public void onSelect(String schoolId, String roleName) {
        // online and isAutoLogin are fixed when the callback is built, and they apply to whatever
        // school and role are chosen.
        if (online) {
            this.activity.loginOnline(schoolId, roleName, isAutoLogin);
        } else {
            this.activity.loginOffline(schoolId, roleName, isAutoLogin);
        }
    }

    /**
     * Several schools or roles: the helper lets the user choose and then calls onSelect.
     */
    @Override
    public void onSuccess(int code, String response) {
        this.activity.getBaseHelper().resetView();
    }

    @Override
    public void onFailure(int code, int errorCode, String errorInfo) {
        // The view is reset on success and on failure alike; only a failure also shows the error.
        this.activity.getBaseHelper().resetView();
        this.activity.showLoginError(code, errorInfo);
    }
}
