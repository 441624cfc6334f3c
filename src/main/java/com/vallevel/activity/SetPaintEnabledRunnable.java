package com.vallevel.activity;

/**
 * Runs the activity's setFlowStatus on the main thread for SessionContentV3Activity_.
 */
class SetPaintEnabledRunnable implements Runnable {
    final SessionContentV3Activity_ activity;
    final boolean enabled;

    SetPaintEnabledRunnable(SessionContentV3Activity_ activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        // The flag is fixed at construction; a later runnable with the opposite value overrides it
        // when run.
        SessionContentV3Activity_.callSuperSetPaintEnabled(activity, enabled);
    }
}
