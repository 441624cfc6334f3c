/*
 * SessionStartListener whose Start returns at once. The activity it holds is stored but not
 * touched by Start.
 */
package com.vallevel.activity;

class NoOpSessionStartListener
    implements SessionContentV3Activity.SessionStartListener
{

    final SessionContentV3Activity activity;

    NoOpSessionStartListener(SessionContentV3Activity sessioncontentv3activity)
    {
        activity = sessioncontentv3activity;
    }

    public void Start()
    {
    }
}
