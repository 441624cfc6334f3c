/*
 * Click listener that forwards any click on its view to LiveMeetingActivity_.onDescBodyClick,
 * ignoring which view was clicked.
 */
package com.vallevel.activity;

import android.view.View;

class LiveMeetingDescBodyClickListener
    implements View.OnClickListener
{

    final LiveMeetingActivity_ activity;

    LiveMeetingDescBodyClickListener(LiveMeetingActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onDescBodyClick();
    }

}
