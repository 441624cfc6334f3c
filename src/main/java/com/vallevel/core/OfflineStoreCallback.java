package com.vallevel.core;

import com.vallevel.core.callback.ResultCallback;

/**
 * Cached data was cleared (e.g. the language changed): the screen is built again.
 */
class OfflineStoreCallback implements ResultCallback<Boolean> {
    final ActivityHelper host;

    OfflineStoreCallback(ActivityHelper host) {
        this.host = host;
    }

    @Override
    public void onResult(Boolean cleared) {
        // Null or false means nothing was cleared. An activity that is finishing is not recreated.
        if (Boolean.TRUE.equals(cleared) && !host.activity.isFinishing()) {
            host.activity.recreate();
        }
    }
}
