/*
 * Forwards adapter selections to SettingHotspotActivity, using the selected position as the index
 * of the settings fragment to show; clearing the selection takes no action.
 */
package com.vallevel.activity;

import android.view.View;
import android.widget.AdapterView;

class HotspotSelectionListener
    implements AdapterView.OnItemSelectedListener
{

    final SettingHotspotActivity activity;

    HotspotSelectionListener(SettingHotspotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int index, long value) {
        activity.showSettingFragment(index);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

}
