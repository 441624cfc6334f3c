/*
 * Click listener that forwards any tap on its view to the live meeting activity's onLeaveClick
 * handler.
 */
package com.vallevel.activity;

import android.view.View;

class LiveMeetingClickListener2 implements View.OnClickListener {

    final LiveMeetingActivity_ activity;

    LiveMeetingClickListener2(LiveMeetingActivity_ activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onLeaveClick();
    }
}
