/*
 * Result callback whose Success and Failed methods are both empty, so neither outcome changes the
 * activity.
 */
package com.vallevel.activity;

class SessionStateListener
    implements com.vallevel.activity.SessionContentV3Activity.ResultCallback
{

    final SessionContentV3Activity activity;

    SessionStateListener(SessionContentV3Activity sessioncontentv3activity)
    {
        activity = sessioncontentv3activity;
    }

    @Override
    public void Failed()
    {
    }

    @Override
    public void Success()
    {
    }
}
