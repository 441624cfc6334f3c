/*
 * Runnable that, when run, calls the static LoginActivity_v3_.accessGoWhenCheckVersionSuccess with
 * the activity given at construction.
 */
package com.vallevel.activity;

class LoginV3RefreshRunnable
    implements Runnable
{

    final LoginActivity_v3_ activity;

    LoginV3RefreshRunnable(LoginActivity_v3_ loginactivity_v3_)
    {
        activity = loginactivity_v3_;
    }

    @Override
    public void run()
    {
        LoginActivity_v3_.accessGoWhenCheckVersionSuccess(activity);
    }
}
