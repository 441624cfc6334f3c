package com.vallevel.activity;

import com.vallevel.domain.UserInfo2;

/**
 * Goes on to enrol the new account once its login is done, on the UI thread.
 */
class LoginResultTask implements Runnable {
    final StudentRegisterActivity_ activity;
    final UserInfo2 userInfo;

    LoginResultTask(StudentRegisterActivity_ activity, UserInfo2 userInfo) {
        this.activity = activity;
        this.userInfo = userInfo;
    }

    @Override
    public void run() {
        // This calls the activity's own step directly with the account captured when the task was
        // built.
        activity.superOnLoginSuccess(userInfo);
    }
}
