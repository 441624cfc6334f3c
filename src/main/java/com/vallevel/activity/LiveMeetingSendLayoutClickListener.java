/*
 * Click listener that holds the meeting screen's underscore subclass; each click calls
 * onSendLayoutClick with the view ignored.
 */
package com.vallevel.activity;

import android.view.View;

class LiveMeetingSendLayoutClickListener implements View.OnClickListener {
    final LiveMeetingActivity_ activity;

    LiveMeetingSendLayoutClickListener(LiveMeetingActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onSendLayoutClick();
    }
}
