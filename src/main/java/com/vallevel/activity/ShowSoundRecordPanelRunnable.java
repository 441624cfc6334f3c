package com.vallevel.activity;

/**
 * Runs the activity's submitRecordings on the main thread for SessionContentV3Activity_.
 */
class ShowSoundRecordPanelRunnable implements Runnable {
    final SessionContentV3Activity_ activity;

    ShowSoundRecordPanelRunnable(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Carries no data; it only moves the call onto the thread that runs this runnable.
        SessionContentV3Activity_.callSuperShowSoundRecordPanel(activity);
    }
}
