/*
 * Click listener that ignores which view was clicked and calls onSendLayoutClicked on the activity
 * captured at construction.
 */
package com.vallevel.activity;

import android.view.View;

class LiveSessionContentBackClickListener
    implements View.OnClickListener {

    final LiveSessionContentActivity_ activity;

    LiveSessionContentBackClickListener(LiveSessionContentActivity_ lc) {
        activity = lc;
    }

    public void onClick(View view) {
        activity.onSendLayoutClicked();
    }
}
