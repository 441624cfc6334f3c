/*
 * Runnable that, when run, passes the field named url as the message to the static
 * SessionContentV3Activity_.callSuperShowToastMessage.
 */
package com.vallevel.activity;

class SessionContentRefreshRunnable
    implements Runnable
{

    final SessionContentV3Activity_ activity;
    final String url;

    SessionContentRefreshRunnable(SessionContentV3Activity_ sessioncontentv3activity_, String s)
    {
        activity = sessioncontentv3activity_;
        url = s;
    }

    @Override
    public void run()
    {
        SessionContentV3Activity_.callSuperShowToastMessage(activity, url);
    }
}
