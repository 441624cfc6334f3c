/*
 * Click listener that ignores which view was clicked and calls submitQuestion on the activity
 * captured at construction.
 */
package com.vallevel.activity;

import android.view.View;

class LiveSessionContentRefreshClickListener
    implements View.OnClickListener {

    final LiveSessionContentActivity_ activity;

    LiveSessionContentRefreshClickListener(LiveSessionContentActivity_ lc) {
        activity = lc;
    }

    public void onClick(View view) {
        activity.submitQuestion();
    }
}
