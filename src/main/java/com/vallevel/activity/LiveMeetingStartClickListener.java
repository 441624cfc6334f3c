/*
 * Click listener that keeps its LiveMeetingActivity_ and forwards every click, whichever view was
 * clicked, to that activity's onQuestionListCloseClick.
 */
package com.vallevel.activity;

import android.view.View;

class LiveMeetingStartClickListener
    implements android.view.View.OnClickListener
{

    final LiveMeetingActivity_ activity;

    LiveMeetingStartClickListener(LiveMeetingActivity_ livemeetingactivity_)
    {
        activity = livemeetingactivity_;
    }

    public void onClick(View view)
    {
        activity.onQuestionListCloseClick();
    }
}
