/*
 * Click listener bound to one live-meeting activity; every click, from any view, calls
 * onSendCloseClick.
 */
package com.vallevel.activity;

import android.view.View;

class LiveMeetingSecondClickListener implements View.OnClickListener {

    private final LiveMeetingActivity_ activity;

    LiveMeetingSecondClickListener(LiveMeetingActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onSendCloseClick();
    }

}
