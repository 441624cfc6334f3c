/*
 * Click listener that forwards any click on its view to LiveMeetingActivity_.onDescLayoutClick,
 * ignoring which view was clicked.
 */
package com.vallevel.activity;

import android.view.View;

class LiveMeetingDescLayoutClickListener
    implements View.OnClickListener
{

    final LiveMeetingActivity_ activity;

    LiveMeetingDescLayoutClickListener(LiveMeetingActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onDescLayoutClick();
    }

}
