package com.vallevel.activity;

import android.view.View;

/**
 * A click on "find offline hotspot" fills in the hotspot address.
 */
class FindHotspotClickListener
    implements android.view.View.OnClickListener
{

    final SettingActivity_ activity;

    FindHotspotClickListener(SettingActivity_ settingactivity_)
    {
        activity = settingactivity_;
    }

    /**
     * The view is ignored; the activity fills in the hotspot address on each click.
     */
    public void onClick(View view)
    {
        activity.onFindOfflineHotspotClick();
    }
}
