/*
 * Runnable that, when run, passes its stored LoginExtendActivity_ to the static
 * runSuperStartStudentRegister.
 */
package com.vallevel.activity;

class LoginExtendRunnable2 implements Runnable {

    final LoginExtendActivity_ activity;

    LoginExtendRunnable2(LoginExtendActivity_ loginextendactivity_) {
        activity = loginextendactivity_;
    }

    public void run() {
        LoginExtendActivity_.runSuperStartStudentRegister(activity);
    }
}
