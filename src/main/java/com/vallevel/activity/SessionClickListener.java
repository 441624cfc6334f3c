/*
 * Click listener that keeps its SessionContentV3Activity_ and forwards every click to that
 * activity's onStudentMenuClick.
 */
package com.vallevel.activity;

import android.view.View;

class SessionClickListener
    implements android.view.View.OnClickListener
{

    final SessionContentV3Activity_ activity;

    SessionClickListener(SessionContentV3Activity_ sessioncontentv3activity_)
    {
        activity = sessioncontentv3activity_;
    }

    public void onClick(View view)
    {
        activity.onStudentMenuClick();
    }
}
