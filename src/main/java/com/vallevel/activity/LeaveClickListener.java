/*
 * Click listener that holds the live session screen's underscore subclass; each click calls
 * onLeaveClicked, and the view is ignored.
 */
package com.vallevel.activity;

import android.view.View;

/**
 * Leaves the live session.
 */
class LeaveClickListener implements View.OnClickListener {
    final LiveSessionContentActivity_ activity;

    LeaveClickListener(LiveSessionContentActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onLeaveClicked();
    }
}
