/*
 * Shows the send button and refreshes the question badge. Both steps are skipped when isActive
 * returns false, so an inactive screen is left untouched.
 */
package com.vallevel.activity;

import android.view.View;

class LiveMeetingLoggedInRunnable implements Runnable {
    final LiveMeetingActivity activity;

    LiveMeetingLoggedInRunnable(LiveMeetingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isActive()) {
            activity.sendButton.setVisibility(View.VISIBLE);
            activity.updateQuestionBadge();
        }
    }
}
