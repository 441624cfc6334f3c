/*
 * Runnable that, when run, calls the static LoginExtendActivity_.refreshState with the activity
 * given at construction.
 */
package com.vallevel.activity;

class LoginExtendRefreshRunnable
    implements Runnable
{

    final LoginExtendActivity_ activity;

    LoginExtendRefreshRunnable(LoginExtendActivity_ loginextendactivity_)
    {
        activity = loginextendactivity_;
    }

    @Override
    public void run()
    {
        LoginExtendActivity_.refreshState(activity);
    }
}
