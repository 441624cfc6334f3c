package com.vallevel.fragment.setting;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.vallevel.activity.SettingHotspotActivity;

/**
 * Base of the server setting pages shown in SettingHotspotActivity. Each page keeps the host,
 * port and selected index it was seeded with (see SettingDataHolder.setData) or that the user
 * picked; mFirstLoad lets only the first seeding apply.
 */
public class SettingBaseFragment extends Fragment {

    protected boolean mFirstLoad = true;
    protected String mHost = "";
    protected String mPort = "";
    protected int mSelectedIndex = 0;

    /**
     * The address as the user types it: "host", or "host:port" when the port is not 80.
     */
    protected String getAddressText() {
        // Without a host the text is empty, even if a port is set.
        if (mHost == null || mHost.isEmpty()) {
            return "";
        }
        if (mPort == null || mPort.isEmpty() || "80".equals(mPort)) {
            return mHost;
        }
        return mHost + ":" + mPort;
    }

    /**
     * Uses the setting screen's progress dialog.
     */
    protected void showProgress(String title, String message) {
        Activity activity = getActivity();
        // Progress shows only under SettingHotspotActivity; elsewhere this and hideProgress do
        // nothing.
        if (activity instanceof SettingHotspotActivity) {
            ((SettingHotspotActivity) activity).showProgress(title, message, false);
        }
    }

    protected void hideProgress() {
        Activity activity = getActivity();
        if (activity instanceof SettingHotspotActivity) {
            ((SettingHotspotActivity) activity).dismissProgress();
        }
    }
}
