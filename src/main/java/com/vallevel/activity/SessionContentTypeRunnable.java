/*
 * Sets the activity's audioBlocked flag from a type code, then posts a DelayedRefreshTask to the
 * UI thread.
 */
package com.vallevel.activity;

class SessionContentTypeRunnable implements Runnable
{

    final SessionContentV3Activity activity;
    final String typeCode;

    SessionContentTypeRunnable(SessionContentV3Activity sessioncontentv3activity, String s)
    {
        activity = sessioncontentv3activity;
        typeCode = s;
    }

    public void run()
    {
        // Only the code "2" blocks audio; any other value, including null, clears the flag.
        activity.audioBlocked = "2".equals(typeCode);
        activity.runOnUiThread(new DelayedRefreshTask(this));
    }
}
