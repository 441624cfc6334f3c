/*
 * Click listener that holds the meeting screen's underscore subclass; each click calls
 * onSendButtonClick with the view ignored.
 */
package com.vallevel.activity;

import android.view.View;

class LiveMeetingSendButtonClickListener implements View.OnClickListener {
    final LiveMeetingActivity_ activity;

    LiveMeetingSendButtonClickListener(LiveMeetingActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onSendButtonClick();
    }
}
