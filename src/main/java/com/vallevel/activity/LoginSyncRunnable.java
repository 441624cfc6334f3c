/*
 * Runnable that stores the login activity and a show flag and, when run, passes both to the static
 * accessUpdateAboutUsVisibility, so the call can be posted to another thread.
 */
package com.vallevel.activity;

class LoginSyncRunnable implements Runnable {
    LoginSyncRunnable(LoginActivity_v3_ loginactivity_v3_, boolean flag) {
        activity = loginactivity_v3_;
        isShow = flag;
    }

    @Override
    public void run() {
        LoginActivity_v3_.accessUpdateAboutUsVisibility(activity, isShow);
    }

    final LoginActivity_v3_ activity;
    final boolean isShow;
}
