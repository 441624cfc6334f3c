/*
 * Passes a ConnectHelper connection result to SessionManager2. Success fetches sessions with true;
 * failure marks it not loaded and loads offline sessions.
 */
package com.vallevel.core;

class ResultCallbackAdapter implements ConnectHelper.ResultCallback
{
    final SessionManager2 target;

    ResultCallbackAdapter(SessionManager2 target)
    {
        this.target = target;
    }

    @Override
    public void onResult(boolean success)
    {
        if(success)
        {
            target.fetchSessions(true);
        }
        else
        {
            target.loaded = false;
            target.loadOfflineSessions(0, "");
        }
    }
}
