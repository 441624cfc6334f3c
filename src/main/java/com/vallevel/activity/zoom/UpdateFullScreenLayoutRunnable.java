/*
 * Runnable that, when it is run, calls the static runSuperUpdateFullScreenLayout for the held
 * activity.
 */
package com.vallevel.activity.zoom;

class UpdateFullScreenLayoutRunnable implements Runnable {
    final SessionContentV3Activity_ activity;

    UpdateFullScreenLayoutRunnable(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SessionContentV3Activity_.runSuperUpdateFullScreenLayout(activity);
    }
}
