/*
 * Click listener that keeps its SessionContentV3Activity_ and forwards every click to that
 * activity's onScrollPrevClick.
 */
package com.vallevel.activity;

import android.view.View;

class SessionScrollPrevClickListener
    implements android.view.View.OnClickListener
{

    final SessionContentV3Activity_ activity;

    SessionScrollPrevClickListener(SessionContentV3Activity_ sessioncontentv3activity_)
    {
        activity = sessioncontentv3activity_;
    }

    public void onClick(View view)
    {
        activity.onScrollPrevClick();
    }
}
