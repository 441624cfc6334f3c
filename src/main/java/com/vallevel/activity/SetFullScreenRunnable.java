package com.vallevel.activity;

/**
 * Runs the activity's setFullScreenOnUi on the main thread for SessionContentV3Activity_.
 */
class SetFullScreenRunnable implements Runnable {
    final SessionContentV3Activity_ activity;
    final boolean fullScreen;

    SetFullScreenRunnable(SessionContentV3Activity_ activity, boolean fullScreen) {
        this.activity = activity;
        this.fullScreen = fullScreen;
    }

    @Override
    public void run() {
        // Uses the flag captured at construction, not the activity's state at the moment this
        // finally runs.
        SessionContentV3Activity_.callSuperSetFullScreen(activity, fullScreen);
    }
}
