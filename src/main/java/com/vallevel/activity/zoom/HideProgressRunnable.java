/*
 * Runnable that, when run, calls runSuperHideProgress on the activity it was created with.
 */
package com.vallevel.activity.zoom;

class HideProgressRunnable implements Runnable {
    final SessionContentV3Activity_ activity;

    HideProgressRunnable(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SessionContentV3Activity_.runSuperHideProgress(activity);
    }
}
