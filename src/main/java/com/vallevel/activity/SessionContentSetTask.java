/*
 * Background executor task that carries a question position fixed at construction. execute passes
 * the activity and that position to callSuperLoadQuestion, and any Throwable is routed to the
 * thread's default uncaught exception handler.
 */
package com.vallevel.activity;

import org.androidannotations.api.BackgroundExecutor;

class SessionContentSetTask extends BackgroundExecutor.Task
{

    final SessionContentV3Activity_ activity;
    final int position;

    SessionContentSetTask(SessionContentV3Activity_ sessioncontentv3activity_, String s, long l, String s1, int i)
    {
        super(s, l, s1);
        activity = sessioncontentv3activity_;
        position = i;
    }

    public void execute()
    {
        try
        {
            SessionContentV3Activity_.callSuperLoadQuestion(activity, position);
        }
        catch (Throwable e)
        {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
