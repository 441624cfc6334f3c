/*
 * Keeps an enabled flag and, when run, passes it with the activity to SessionContentV3Activity_'s
 * static callSuperSetRecordButtonsEnabled.
 */
package com.vallevel.activity;

/**
 * Runs the activity's setRecordingState on the main thread for SessionContentV3Activity_.
 */
class SetRecordButtonsEnabledRunnable implements Runnable {
    final SessionContentV3Activity_ activity;
    /**
     * The flag is fixed at construction, so another value needs a new runnable.
     */
    final boolean enabled;

    SetRecordButtonsEnabledRunnable(SessionContentV3Activity_ activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        SessionContentV3Activity_.callSuperSetRecordButtonsEnabled(activity, enabled);
    }
}
