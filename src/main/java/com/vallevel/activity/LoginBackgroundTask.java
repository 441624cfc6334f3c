/*
 * BackgroundExecutor task that runs the login activity's wait-and-version-check step through
 * LoginActivity_v3_.accessGoWaitCheckVersion.
 */
package com.vallevel.activity;

import org.androidannotations.api.BackgroundExecutor;

class LoginBackgroundTask extends BackgroundExecutor.Task
{

    final LoginActivity_v3_ activity;

    LoginBackgroundTask(LoginActivity_v3_ loginactivity_v3_, String s, long l, String s1)
    {
        // The id, delay and serial values go straight to BackgroundExecutor.Task.
        super(s, l, s1);
        activity = loginactivity_v3_;
    }

    public void execute()
    {
        try
        {
            LoginActivity_v3_.accessGoWaitCheckVersion(activity);
            return;
        }
        catch (Throwable throwable)
        {
            // Any throwable goes to the default uncaught-exception handler, so a failure is
            // reported and not lost.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
        return;
    }
}
