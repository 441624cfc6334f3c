/*
 * Click listener that holds the meeting screen's underscore subclass; each click calls onMenuClick
 * with the view ignored.
 */
package com.vallevel.activity;

import android.view.View;

class LiveMeetingMenuClickListener implements View.OnClickListener {
    final LiveMeetingActivity_ activity;

    LiveMeetingMenuClickListener(LiveMeetingActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onMenuClick();
    }
}
