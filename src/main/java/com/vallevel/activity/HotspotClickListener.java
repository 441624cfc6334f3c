/*
 * Click listener that forwards every click to the activity's onEnableSdCardClicked and ignores
 * which view was clicked.
 */
package com.vallevel.activity;

import android.view.View;

class HotspotClickListener implements View.OnClickListener {

        final SettingHotspotActivity_ activity;

        HotspotClickListener(SettingHotspotActivity_ activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.onEnableSdCardClicked();
        }
    }
