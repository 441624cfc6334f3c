/*
 * Runnable that, when it is run, calls the static runSuperResetPaint for the held activity.
 */
package com.vallevel.activity.zoom;

class ResetPaintRunnable implements Runnable {
    final SessionContentV3Activity_ activity;

    ResetPaintRunnable(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SessionContentV3Activity_.runSuperResetPaint(activity);
    }
}
