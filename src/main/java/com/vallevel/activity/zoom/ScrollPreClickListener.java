/*
 * Click listener that sends every tap to the activity's onScrollPreClick handler, whatever view
 * was tapped.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class ScrollPreClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    ScrollPreClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onScrollPreClick();
    }
}
