/*
 * Click listener that holds the meeting screen's underscore subclass; each click calls
 * onQuestionListLayoutClick, and the view is ignored.
 */
package com.vallevel.activity;

import android.view.View;

class LiveMeetingQuestionListLayoutClickListener implements View.OnClickListener {
    final LiveMeetingActivity_ activity;

    LiveMeetingQuestionListLayoutClickListener(LiveMeetingActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onQuestionListLayoutClick();
    }
}
