/*
 * Click listener that holds the hotspot settings activity and forwards every click to its
 * onClearCacheClicked, whatever view was clicked.
 */
package com.vallevel.activity;

import android.view.View;

class HotspotStopClickListener implements android.view.View.OnClickListener {

    final SettingHotspotActivity_ activity;

    HotspotStopClickListener(SettingHotspotActivity_ settinghotspotactivity_) {
        activity = settinghotspotactivity_;
    }

    @Override
    public void onClick(View view) {
        activity.onClearCacheClicked();
    }
}
