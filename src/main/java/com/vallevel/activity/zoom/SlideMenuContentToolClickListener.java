/*
 * Click listener that sends every tap to the activity's onSlideMenuClick handler; the tapped view
 * is not used.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class SlideMenuContentToolClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    SlideMenuContentToolClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onSlideMenuClick();
    }
}
