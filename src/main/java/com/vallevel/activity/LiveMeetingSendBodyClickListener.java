/*
 * Click listener that holds the meeting screen's underscore subclass; each click calls
 * onSendBodyClick with the view ignored.
 */
package com.vallevel.activity;

import android.view.View;

class LiveMeetingSendBodyClickListener implements View.OnClickListener {
    final LiveMeetingActivity_ activity;

    LiveMeetingSendBodyClickListener(LiveMeetingActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onSendBodyClick();
    }
}
