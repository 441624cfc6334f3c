/*
 * Click listener that holds the meeting screen's underscore subclass; each click calls
 * onQuestionListBodyClick, and the view is ignored.
 */
package com.vallevel.activity;

import android.view.View;

class LiveMeetingQuestionListBodyClickListener implements View.OnClickListener {
    final LiveMeetingActivity_ activity;

    LiveMeetingQuestionListBodyClickListener(LiveMeetingActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onQuestionListBodyClick();
    }
}
