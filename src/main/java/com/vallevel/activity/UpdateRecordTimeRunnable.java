package com.vallevel.activity;

/**
 * Runs the activity's onSoundSubmitSuccess on the main thread for SessionContentV3Activity_.
 */
class UpdateRecordTimeRunnable implements Runnable {
    final SessionContentV3Activity_ activity;

    UpdateRecordTimeRunnable(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Calls the activity's updateRecordTime through the static accessor; no arguments are
        // captured.
        SessionContentV3Activity_.callSuperUpdateRecordTime(activity);
    }
}
