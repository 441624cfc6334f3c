package com.vallevel.activity;

/**
 * Runs the activity's gotoPrevious on the main thread for SessionContentV3Activity_.
 */
class CloseSlideMenuRunnable implements Runnable {
    final SessionContentV3Activity_ activity;

    CloseSlideMenuRunnable(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The static bridge reaches the superclass method, which this separate class cannot call.
        SessionContentV3Activity_.callSuperCloseSlideMenu(activity);
    }
}
