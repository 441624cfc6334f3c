/*
 * Runnable that captures the logged-in LoginUser and a result code, then passes both with the
 * activity to the static LoginByUserActivity_v3_.onLoginSuccess when run.
 */
package com.vallevel.activity;

import com.vallevel.api.domain.LoginUser;

class LoginByUserRunnable implements Runnable {

    final LoginUser loginUser;

    final int resultCode;

    final LoginByUserActivity_v3_ activity;

    LoginByUserRunnable(LoginByUserActivity_v3_ byUserActivity_v3_, LoginUser loginUser, int i) {
        this.activity = byUserActivity_v3_;
        this.loginUser = loginUser;
        this.resultCode = i;
    }

    @Override
    public void run() {
        LoginByUserActivity_v3_.onLoginSuccess(this.activity, this.loginUser, this.resultCode);
    }
}
