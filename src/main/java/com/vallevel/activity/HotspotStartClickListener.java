/*
 * Click listener that holds the hotspot settings activity and forwards every click to its
 * onCloudBackClicked, whatever view was clicked.
 */
package com.vallevel.activity;

import android.view.View;

class HotspotStartClickListener implements android.view.View.OnClickListener {

    final SettingHotspotActivity_ activity;

    HotspotStartClickListener(SettingHotspotActivity_ settinghotspotactivity_) {
        activity = settinghotspotactivity_;
    }

    @Override
    public void onClick(View view) {
        activity.onCloudBackClicked();
    }
}
