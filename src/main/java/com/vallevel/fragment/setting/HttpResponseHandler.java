package com.vallevel.fragment.setting;

import android.app.Activity;
import android.view.View;

import com.vallevel.activity.SettingHotspotActivity;

/**
 * "Set custom IP" in the "no hotspot found" dialog: closes the dialog and switches the setting
 * screen to the custom address page (lesson source 2).
 */
class HttpResponseHandler implements View.OnClickListener {

    final HotspotFragment fragment;
    final Activity activity;

    HttpResponseHandler(HotspotFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Dropping the reference after dismiss means a second tap finds null and only switches the
        // page.
        if (fragment.notFoundDialog != null) {
            fragment.notFoundDialog.dismiss();
            fragment.notFoundDialog = null;
        }
        // Outside SettingHotspotActivity the tap only closes the dialog.
        if (activity instanceof SettingHotspotActivity) {
            ((SettingHotspotActivity) activity).selectSourceIndex(2);
        }
    }
}
