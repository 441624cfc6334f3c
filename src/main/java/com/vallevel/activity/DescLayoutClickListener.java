package com.vallevel.activity;

import android.view.View;

/**
 * A tap beside the description panel closes it.
 */
class DescLayoutClickListener implements View.OnClickListener {
    final LiveSessionContentActivity_ activity;

    DescLayoutClickListener(LiveSessionContentActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Taps on the description itself go to its body listener, not this one.
        activity.onDescLayoutClicked();
    }
}
