/*
 * Click listener that keeps its SettingActivity_ and forwards every click to that activity's
 * onBackClick.
 */
package com.vallevel.activity;

import android.view.View;

class SettingClickListener2
    implements android.view.View.OnClickListener
{

    final SettingActivity_ activity;

    SettingClickListener2(SettingActivity_ settingactivity_)
    {
        activity = settingactivity_;
    }

    public void onClick(View view)
    {
        activity.onBackClick();
    }
}
