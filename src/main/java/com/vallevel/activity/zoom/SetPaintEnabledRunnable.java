/*
 * Runnable that keeps an enabled flag and later applies it through the activity's static
 * runSuperSetPaintEnabled.
 */
package com.vallevel.activity.zoom;

class SetPaintEnabledRunnable implements Runnable {
    final SessionContentV3Activity_ activity;
    final boolean enabled;

    SetPaintEnabledRunnable(SessionContentV3Activity_ activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        SessionContentV3Activity_.runSuperSetPaintEnabled(activity, enabled);
    }
}
