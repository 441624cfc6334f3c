/*
 * Forwards each click on the view it is attached to into the activity's onDescCloseClick.
 */
package com.vallevel.activity;

import android.view.View;

class LiveMeetingClickListener
    implements View.OnClickListener
{

    final LiveMeetingActivity_ activity;

    LiveMeetingClickListener(LiveMeetingActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onDescCloseClick();
    }

}
