/*
 * Dialog button listener that, for any button index, calls EQLServiceUtils.selectZipDir with the
 * stored activity and the request code from getFindZipRequestCode.
 */
package com.vallevel.activity;

import android.content.DialogInterface;

import com.vallevel.standard.service.api.EQLServiceUtils;

class SettingHotspotZipClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final SettingHotspotActivity activity;

    SettingHotspotZipClickListener(SettingHotspotActivity settinghotspotactivity)
    {
        activity = settinghotspotactivity;
    }

    public void onClick(DialogInterface dialogInterface, int i)
    {
        EQLServiceUtils.selectZipDir(activity, EQLServiceUtils.getFindZipRequestCode());
    }
}
