/*
 * Holds an activity so that running it calls the static runSuperShowClearCacheSuccess with that
 * activity.
 */
package com.vallevel.activity;

class HotspotRunnable implements Runnable {
    final SettingHotspotActivity_ activity;

    HotspotRunnable(SettingHotspotActivity_ activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        SettingHotspotActivity_.runSuperShowClearCacheSuccess(this.activity);
    }
}
