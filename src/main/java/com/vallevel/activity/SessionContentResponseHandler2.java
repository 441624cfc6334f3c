/*
 * Response callback for a session submission. It reports the outcome to
 * SessionContentV3Activity.onSessionSubmitted, passing the three captured flags unchanged, with
 * true or false as the third argument for success or failure.
 */
package com.vallevel.activity;

import com.vallevel.core.ResponseCallback;

import cz.msebera.android.httpclient.Header;

class SessionContentResponseHandler2 implements ResponseCallback
{

    final SessionContentV3Activity activity;
    final boolean flagOne;
    final boolean flagTwo;
    final boolean flagThree;

    SessionContentResponseHandler2(SessionContentV3Activity sessioncontentv3activity, boolean flagOne, boolean flagTwo, boolean flagThree)
    {
        activity = sessioncontentv3activity;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.flagThree = flagThree;
    }

    public void onFailure(int statusCode, Header headers[], byte responseBody[], Throwable error)
    {
        // Status code, headers, body and error are all ignored; only success or failure reaches
        // the activity.
        activity.onSessionSubmitted(flagOne, flagTwo, false, flagThree);
    }

    public void onSuccess(int statusCode, Header headers[], byte response[])
    {
        activity.onSessionSubmitted(flagOne, flagTwo, true, flagThree);
    }
}
