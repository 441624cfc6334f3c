package com.vallevel.activity;

/**
 * Runs the activity's submitAnswer2 on the main thread for SessionContentV3Activity_.
 */
class SetSubmittingRunnable implements Runnable {
    final SessionContentV3Activity_ activity;
    final boolean submitting;

    SetSubmittingRunnable(SessionContentV3Activity_ activity, boolean submitting) {
        this.activity = activity;
        this.submitting = submitting;
    }

    @Override
    public void run() {
        // The submitting flag is taken from construction time, not read from the activity when
        // this runs.
        SessionContentV3Activity_.callSuperSetSubmitting(activity, submitting);
    }
}
