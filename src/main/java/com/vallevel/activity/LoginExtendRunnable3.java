/*
 * Runnable that, when run, calls the static showInternetErrorDialog with the activity it captured,
 * so the dialog can be posted for later.
 */
package com.vallevel.activity;

class LoginExtendRunnable3 implements Runnable {
    LoginExtendRunnable3(LoginExtendActivity_ loginextendactivity_) {
        activity = loginextendactivity_;
    }

    @Override
    public void run() {
        LoginExtendActivity_.showInternetErrorDialog(activity);
    }

    final LoginExtendActivity_ activity;
}
