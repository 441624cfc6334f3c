package com.vallevel.activity;

import android.view.View;

/**
 * Click listener that stops the camera and closes the scan screen through onBackClick.
 */
class ScanBackClickListener implements android.view.View.OnClickListener {

    final ScanActivity_ activity;

    ScanBackClickListener(ScanActivity_ scanactivity_) {
        activity = scanactivity_;
    }

    @Override
    public void onClick(View view) {
        activity.onBackClick();
    }
}
