/*
 * Click listener that sends every tap to the activity's onSlideHeadClick handler, whatever view
 * was tapped.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class SlideHeadImageClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    SlideHeadImageClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onSlideHeadClick();
    }
}
