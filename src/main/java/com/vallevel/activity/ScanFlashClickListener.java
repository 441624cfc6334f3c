package com.vallevel.activity;

import android.view.View;

/**
 * Click listener that toggles the scanner's flash light through onFlashClick.
 */
class ScanFlashClickListener implements android.view.View.OnClickListener {

    final ScanActivity_ activity;

    ScanFlashClickListener(ScanActivity_ scanactivity_) {
        activity = scanactivity_;
    }

    @Override
    public void onClick(View view) {
        activity.onFlashClick();
    }
}
