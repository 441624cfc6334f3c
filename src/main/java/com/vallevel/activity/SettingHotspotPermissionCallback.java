/*
 * Result callback that reapplies LanguageHelper.attachBaseContext to the hotspot settings activity
 * whenever it fires, whatever the Boolean result.
 */
package com.vallevel.activity;

import com.vallevel.core.LanguageHelper;
import com.vallevel.core.callback.ResultCallback;

class SettingHotspotPermissionCallback implements ResultCallback<Boolean> {

    private final SettingHotspotActivity activity;

    SettingHotspotPermissionCallback(SettingHotspotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Boolean result) {
        LanguageHelper.attachBaseContext(this.activity);
    }

}
