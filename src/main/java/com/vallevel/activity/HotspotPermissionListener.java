/*
 * Permission listener for the hotspot settings screen. Once permission is granted it refreshes the
 * SD card state. Then, if the enable button carries a tag, it passes that tag as an int to
 * handleSdCardResult. A denial does nothing.
 */
package com.vallevel.activity;

import com.vallevel.standard.service.permission.PermissionUtils;

class HotspotPermissionListener implements PermissionUtils.PermissionListener {

    private final SettingHotspotActivity activity;

    HotspotPermissionListener(SettingHotspotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void Success() {
        this.activity.refreshSdCardState();
        Object tag = this.activity.enableSdCardButton.getTag();
        if (tag != null) {
            // The tag must be an Integer, because the int cast throws if it holds any other type.
            this.activity.handleSdCardResult((int)tag);
        } else {
            this.activity.refreshSdCardState();
        }
    }

    @Override
    public void Failed() {
    }

}
