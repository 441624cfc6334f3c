/*
 * Runnable that captures an error code and message and, when run, passes them with the activity to
 * the static LoginByUserActivity_v3_.showLoginError.
 */
package com.vallevel.activity;

class LoginByUserErrorRunnable implements Runnable {

    final String message;

    final int errorCode;

    final LoginByUserActivity_v3_ activity;

    LoginByUserErrorRunnable(LoginByUserActivity_v3_ byUserActivity_v3_, int i, String str) {
        this.activity = byUserActivity_v3_;
        this.errorCode = i;
        this.message = str;
    }

    @Override
    public void run() {
        LoginByUserActivity_v3_.showLoginError(this.activity, this.errorCode, this.message);
    }
}
