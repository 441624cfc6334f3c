/*
 * Click listener that sends every tap to the activity's onMainLayoutClick handler, whatever view
 * was tapped.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class MainLayoutClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    MainLayoutClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onMainLayoutClick();
    }
}
