/*
 * Holds a submitted flag and a message until it runs, then passes both, with the activity, to
 * SessionContentV3Activity_.callSuperUpdateSubmitState. The fields are final, so each instance
 * carries one fixed update.
 */
package com.vallevel.activity;

/**
 * Runs the activity's onFileDownloaded on the main thread for SessionContentV3Activity_.
 */
class UpdateSubmitStateRunnable implements Runnable {
    final SessionContentV3Activity_ activity;
    final boolean submitted;
    final String message;

    UpdateSubmitStateRunnable(SessionContentV3Activity_ activity, boolean submitted, String message) {
        this.activity = activity;
        this.submitted = submitted;
        this.message = message;
    }

    @Override
    public void run() {
        SessionContentV3Activity_.callSuperUpdateSubmitState(activity, submitted, message);
    }
}
