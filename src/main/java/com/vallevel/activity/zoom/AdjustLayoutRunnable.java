/*
 * Runnable that, when run, passes the activity given at construction to
 * SessionContentV3Activity_.runSuperAdjustLayout; it keeps no other state.
 */
package com.vallevel.activity.zoom;

class AdjustLayoutRunnable implements Runnable {
    final SessionContentV3Activity_ activity;

    AdjustLayoutRunnable(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SessionContentV3Activity_.runSuperAdjustLayout(activity);
    }
}
