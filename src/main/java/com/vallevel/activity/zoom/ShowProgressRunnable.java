/*
 * Runnable that, when it is run, calls the static runSuperShowProgress for the held activity.
 */
package com.vallevel.activity.zoom;

class ShowProgressRunnable implements Runnable {
    final SessionContentV3Activity_ activity;

    ShowProgressRunnable(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SessionContentV3Activity_.runSuperShowProgress(activity);
    }
}
