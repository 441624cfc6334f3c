/*
 * When the dialog button is pressed, a message is shown, a wake lock is taken and the SD card
 * cache is cleared asynchronously; `dialog` and `which` are ignored.
 */
package com.vallevel.activity;

import android.content.DialogInterface;

class ClearCacheClickListener
        implements DialogInterface.OnClickListener
{
    final SettingHotspotActivity activity;
    ClearCacheClickListener(final SettingHotspotActivity activity)
    {
        this.activity = activity;
    }
    public void onClick(DialogInterface dialog, int which)
    {
        activity.showMessage("", "");
        activity.acquireWakeLock();
        activity.getServiceUtils().ClearSDCardCacheAsync(
                new SettingsResultListener(this));
    }
}
