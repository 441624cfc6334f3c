/*
 * Background executor task that holds the arguments for one request and replays them in execute
 * through SessionContentV3Activity_.callSuperSendRequest. Any Throwable is handed to the default
 * uncaught exception handler.
 */
package com.vallevel.activity;

import org.androidannotations.api.BackgroundExecutor;

class SessionContentTask extends BackgroundExecutor.Task
{

    final SessionContentV3Activity_ activity;
    final SessionContentV3Activity.ProgressListener callback;
    final boolean isEnabled;
    final String sessionId;
    final String sessionKey;
    final String userName;

    /**
     * s, l and s1 go to the task base class. s2, s3 and s4 become sessionId, sessionKey and
     * userName in that order, so callers must pass them in that order.
     */
    SessionContentTask(SessionContentV3Activity_ sessioncontentv3activity_, String s, long l, String s1, String s2, String s3, String s4, boolean flag, SessionContentV3Activity.ProgressListener progresslistener)
    {
        super(s, l, s1);
        activity = sessioncontentv3activity_;
        sessionId = s2;
        sessionKey = s3;
        userName = s4;
        isEnabled = flag;
        callback = progresslistener;
    }

    public void execute()
    {
        try
        {
            SessionContentV3Activity_.callSuperSendRequest(activity, sessionId, sessionKey, userName, isEnabled, callback);
        }
        catch (Throwable e)
        {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
