/*
 * Click listener that sends every click on the view it is set on to
 * SettingHotspotActivity_.onBackClicked.
 */
package com.vallevel.activity;

import android.view.View;

class HotspotSettingClickListener
    implements android.view.View.OnClickListener
{

    final SettingHotspotActivity_ activity;

    HotspotSettingClickListener(SettingHotspotActivity_ settinghotspotactivity_)
    {
        activity = settinghotspotactivity_;
    }

    public void onClick(View view)
    {
        activity.onBackClicked();
    }
}
