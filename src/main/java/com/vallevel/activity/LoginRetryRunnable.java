/*
 * Runnable that stores the login activity and a position and, when run, passes both to the static
 * accessStartLoginFlow, so the call can be deferred to whichever thread runs it.
 */
package com.vallevel.activity;

class LoginRetryRunnable implements Runnable {
    LoginRetryRunnable(LoginActivity_v3_ loginactivity_v3_, int i) {
        activity = loginactivity_v3_;
        position = i;
    }

    @Override
    public void run() {
        LoginActivity_v3_.accessStartLoginFlow(activity, position);
    }

    final LoginActivity_v3_ activity;
    final int position;
}
