package com.vallevel.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Picking a cloud region fills in its host and port while the region mode is on; in the direct
 * input mode the typed address stays.
 */
class CloudAddressSelectedListener implements AdapterView.OnItemSelectedListener {

    final SettingActivity activity;

    CloudAddressSelectedListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only in the region mode does a pick overwrite host and port; otherwise the typed address
        // stays.
        if (activity.ipModelSelectRadio.isChecked()) {
            activity.setDefaultHost(position);
        }
    }

    /**
     * With nothing selected, the current address stays.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
