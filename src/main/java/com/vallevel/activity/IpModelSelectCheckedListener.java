package com.vallevel.activity;

import android.widget.CompoundButton;

/**
 * Checking the region mode turns the direct input mode off.
 */
class IpModelSelectCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final SettingActivity activity;

    IpModelSelectCheckedListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Only checking acts, not unchecking. Mode 0 is the region mode, and the activity turns
        // direct input off.
        if (isChecked) {
            activity.selectConnectionMode(0);
        }
    }
}
