/*
 * Click listener that keeps its LiveMeetingActivity_ and forwards every click, whichever view was
 * clicked, to that activity's onQuestionListButtonClick.
 */
package com.vallevel.activity;

import android.view.View;

class LiveMeetingBackClickListener
    implements android.view.View.OnClickListener
{

    final LiveMeetingActivity_ activity;

    LiveMeetingBackClickListener(LiveMeetingActivity_ livemeetingactivity_)
    {
        activity = livemeetingactivity_;
    }

    public void onClick(View view)
    {
        activity.onQuestionListButtonClick();
    }
}
