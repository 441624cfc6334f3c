/*
 * Click listener that sends every click on the view it is set on to
 * SessionContentV3Activity_.onSubmitToolClick.
 */
package com.vallevel.activity;

import android.view.View;

class SessionContentClickListener5
    implements android.view.View.OnClickListener
{

    final SessionContentV3Activity_ activity;

    SessionContentClickListener5(SessionContentV3Activity_ sessioncontentv3activity_)
    {
        activity = sessioncontentv3activity_;
    }

    public void onClick(View view)
    {
        activity.onSubmitToolClick();
    }
}
