package com.vallevel.activity;

import android.widget.CompoundButton;

/**
 * Checking the direct input mode turns the region mode off.
 */
class IpModelInputCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final SettingActivity activity;

    IpModelInputCheckedListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Only checking acts, not unchecking. Mode 1 is direct input, and the activity turns the
        // region mode off.
        if (isChecked) {
            activity.selectConnectionMode(1);
        }
    }
}
