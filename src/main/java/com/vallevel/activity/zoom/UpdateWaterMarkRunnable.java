/*
 * Runnable that, when it is run, calls the static runSuperUpdateWaterMark for the held activity.
 */
package com.vallevel.activity.zoom;

class UpdateWaterMarkRunnable implements Runnable {
    final SessionContentV3Activity_ activity;

    UpdateWaterMarkRunnable(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SessionContentV3Activity_.runSuperUpdateWaterMark(activity);
    }
}
