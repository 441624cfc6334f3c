/*
 * Click listener that sends every tap to the activity's onScrollNextClick handler, whatever view
 * was tapped.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class ScrollNextClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    ScrollNextClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onScrollNextClick();
    }
}
