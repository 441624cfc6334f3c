/*
 * Background executor task that calls LoginExtendActivity_.runSuperGoWaitCheckVersion for the
 * stored activity. Any Throwable from that call is handed to the default uncaught exception
 * handler for the current thread, so it does not disappear inside the executor.
 */
package com.vallevel.activity;

import org.androidannotations.api.BackgroundExecutor;

class LoginExtendTask extends BackgroundExecutor.Task
{

    final LoginExtendActivity_ activity;

    LoginExtendTask(LoginExtendActivity_ loginextendactivity_, String s, long l, String s1)
    {
        super(s, l, s1);
        activity = loginextendactivity_;
    }

    public void execute()
    {
        try
        {
            LoginExtendActivity_.runSuperGoWaitCheckVersion(activity);
        }
        catch (Throwable e)
        {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
