package com.vallevel.activity;

import android.view.View;

/**
 * "Yes" in the no-internet dialog: closes it and opens the hotspot server setting.
 */
class YesClickListener implements View.OnClickListener {

    final LoginByUserActivity_v3 activity;

    YesClickListener(LoginByUserActivity_v3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.loginDialog.dismiss();
        // Cleared after dismiss, so the activity's field no longer holds the closed dialog.
        this.activity.loginDialog = null;
        this.activity.openHotspotSetting(1);
    }
}
