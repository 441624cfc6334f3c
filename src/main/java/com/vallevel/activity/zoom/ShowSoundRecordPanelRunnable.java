/*
 * Runnable that, when it is run, calls the static runSuperShowSoundRecordPanel for the held
 * activity.
 */
package com.vallevel.activity.zoom;

class ShowSoundRecordPanelRunnable implements Runnable {
    final SessionContentV3Activity_ activity;

    ShowSoundRecordPanelRunnable(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SessionContentV3Activity_.runSuperShowSoundRecordPanel(activity);
    }
}
