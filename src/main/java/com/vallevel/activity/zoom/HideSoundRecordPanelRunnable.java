/*
 * Runnable that, when run, calls runSuperHideSoundRecordPanel on the activity it was created with.
 */
package com.vallevel.activity.zoom;

class HideSoundRecordPanelRunnable implements Runnable {
    final SessionContentV3Activity_ activity;

    HideSoundRecordPanelRunnable(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SessionContentV3Activity_.runSuperHideSoundRecordPanel(activity);
    }
}
