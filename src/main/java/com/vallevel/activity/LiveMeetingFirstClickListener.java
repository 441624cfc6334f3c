/*
 * Click listener bound to one live-meeting activity; every click, from any view, calls
 * onSendQuestionClick.
 */
package com.vallevel.activity;

import android.view.View;

class LiveMeetingFirstClickListener implements View.OnClickListener {

    private final LiveMeetingActivity_ activity;

    LiveMeetingFirstClickListener(LiveMeetingActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onSendQuestionClick();
    }

}
