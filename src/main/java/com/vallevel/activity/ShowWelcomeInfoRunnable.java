package com.vallevel.activity;

/**
 * Runs the activity's markCurrentItemDone on the main thread for SessionContentV3Activity_.
 */
class ShowWelcomeInfoRunnable implements Runnable {
    final SessionContentV3Activity_ activity;

    ShowWelcomeInfoRunnable(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Has no parameters, so posting it twice simply calls the target twice.
        SessionContentV3Activity_.callSuperShowWelcomeInfo(activity);
    }
}
