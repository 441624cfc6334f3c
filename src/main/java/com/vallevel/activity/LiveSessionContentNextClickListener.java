/*
 * Click listener that ignores which view was clicked and calls onSendBodyClicked on the activity
 * captured at construction.
 */
package com.vallevel.activity;

import android.view.View;

class LiveSessionContentNextClickListener
    implements View.OnClickListener {

    final LiveSessionContentActivity_ activity;

    LiveSessionContentNextClickListener(LiveSessionContentActivity_ lc) {
        activity = lc;
    }

    public void onClick(View view) {
        activity.onSendBodyClicked();
    }
}
