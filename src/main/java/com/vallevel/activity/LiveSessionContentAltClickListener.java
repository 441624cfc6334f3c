/*
 * Click listener that calls onDescCloseClicked on the held LiveSessionContentActivity_ for any
 * click, ignoring which view was clicked.
 */
package com.vallevel.activity;

import android.view.View;

class LiveSessionContentAltClickListener implements View.OnClickListener {

    final LiveSessionContentActivity_ activity;

    LiveSessionContentAltClickListener(LiveSessionContentActivity_ liveSessionContentActivity_) {
        this.activity = liveSessionContentActivity_;
    }

    @Override
    public void onClick(View view) {
        this.activity.onDescCloseClicked();
    }
}
