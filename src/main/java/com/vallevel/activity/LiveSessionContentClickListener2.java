/*
 * Click listener that calls onDescMenuClicked on the held LiveSessionContentActivity_ for any
 * click, ignoring which view was clicked.
 */
package com.vallevel.activity;

import android.view.View;

class LiveSessionContentClickListener2 implements View.OnClickListener {

    final LiveSessionContentActivity_ activity;

    LiveSessionContentClickListener2(LiveSessionContentActivity_ liveSessionContentActivity_) {
        this.activity = liveSessionContentActivity_;
    }

    @Override
    public void onClick(View view) {
        this.activity.onDescMenuClicked();
    }
}
