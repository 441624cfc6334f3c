/*
 * Runnable that carries a KeyValueSetting fixed at construction and, when run, passes it with the
 * stored activity to LoginActivity_.accessUpdateSessionCodeVisibility.
 */
package com.vallevel.activity;

import com.vallevel.domain.KeyValueSetting;

class LoginFinishRunnable
    implements Runnable
{

    final LoginActivity_ activity;
    final KeyValueSetting response;

    LoginFinishRunnable(LoginActivity_ loginactivity_, KeyValueSetting keyvaluesetting)
    {
        activity = loginactivity_;
        response = keyvaluesetting;
    }

    public void run()
    {
        LoginActivity_.accessUpdateSessionCodeVisibility(activity, response);
    }
}
