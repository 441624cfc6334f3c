/*
 * Dialog button listener whose onClick is empty, so pressing its button runs no hotspot activity
 * code.
 */
package com.vallevel.activity;

import android.content.DialogInterface;

class SettingHotspotDialogListener2
    implements DialogInterface.OnClickListener
{

    final SettingHotspotActivity activity;

    SettingHotspotDialogListener2(SettingHotspotActivity settinghotspotactivity)
    {
        activity = settinghotspotactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
    }
}
