/*
 * Finishes a login once the school info has loaded. A user without the "login" permission fails
 * with code 1003 and a localized role message. Otherwise the user and cookie store are stored in
 * the application, the account is saved when forced, and LoginHelper.LoginWithOfflineService runs
 * before success is reported with a login type.
 */
package com.vallevel.api;

import com.vallevel.api.domain.LoginUser;
import com.vallevel.core.AppUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.RolePermissions;
import com.vallevel.standard.activity.ResourceIds.StringIds;

class LoginSchoolInfoCallback implements LoginHelper.GetSchoolInfoCallBack {
    final LoginRequestCallback outer;
    final int statusCode;
    final LoginUser user;

    LoginSchoolInfoCallback(LoginRequestCallback outer, LoginUser user, int statusCode) {
        this.outer = outer;
        this.statusCode = statusCode;
        this.user = user;
    }

    @Override
    public void onSuccess() {
        // Set when any role equals "schoolpublicaccount" ignoring case; such a user is always
        // reported as type 1.
        boolean hasStudent;
        if (RolePermissions.hasPermission(this.user, "login")) {
            hasStudent = false;
            for (String item : this.user.getRoles()) {
                if (item.toLowerCase().equals("schoolpublicaccount")) {
                    hasStudent = true;
                    break;
                }
            }
            if (hasStudent) {
                EQLApplication.getInstance().setLoginUser(this.user, false);
                EQLApplication.getInstance().setCookieStore(this.outer.myCookieStore);
                if (this.outer.isForceRememberAccount) {
                    AppUtils.saveAccount(this.outer.username, this.outer.password, this.outer.schoolId, this.outer.role, this.outer.isRememberMe, this.outer.context);
                }
                // The success callback fires only from onFinish, so the caller hears nothing until
                // the on-device service login returns.
                LoginHelper.LoginWithOfflineService(this.outer.username, this.outer.password, this.outer.schoolId, this.outer.role, this.outer.isSync, this.outer.context, new LoginHelper.LoginWithOfflineServiceCallBack() {

                    @Override
                    public void onFinish() {
                        if (LoginSchoolInfoCallback.this.outer.callBack != null) {
                            LoginSchoolInfoCallback.this.outer.callBack.onSuccess(LoginSchoolInfoCallback.this.statusCode, user, 1);
                        }
                    }
                });
                // Returns so the general branch below does not store the user and start the
                // offline service a second time.
                return;
            }
            EQLApplication.getInstance().setLoginUser(this.user, false);
            EQLApplication.getInstance().setCookieStore(this.outer.myCookieStore);
            if (this.outer.isForceRememberAccount) {
                AppUtils.saveAccount(this.outer.username, this.outer.password, this.outer.schoolId, this.outer.role, this.outer.isRememberMe, this.outer.context);
            }
            LoginHelper.LoginWithOfflineService(this.outer.username, this.outer.password, this.outer.schoolId, this.outer.role, this.outer.isSync, this.outer.context, new LoginHelper.LoginWithOfflineServiceCallBack() {

                @Override
                public void onFinish() {
                    // Example: role "Student" or "STUDENT" gives type 1; "teacher", any other role
                    // or a null role gives 2.
                    int type = 2;
                    if ("student".equalsIgnoreCase(user.getRole())) {
                        type = 1;
                    }
                    if (LoginSchoolInfoCallback.this.outer.callBack != null) {
                        LoginSchoolInfoCallback.this.outer.callBack.onSuccess(LoginSchoolInfoCallback.this.statusCode, user, type);
                    }
                }
            });
        } else if (this.outer.callBack != null) {
            this.outer.callBack.onFailure(1003, AppUtils.getString(StringIds.login_role_error, this.outer.context));
        }
    }

    @Override
    public void onFailure() {
        // A failed school info load ends the login with -1 and an empty message, after the user
        // was parsed but before anything is stored.
        if (this.outer.callBack != null) {
            this.outer.callBack.onFailure(-1, "");
        }
    }
}
