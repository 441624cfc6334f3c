package com.vallevel.activity;

/**
 * Runs the activity's delayedScanLayout on the UI thread once the keyboard has gone.
 */
class DelayedScanLayoutTask implements Runnable {

    /**
     * Keeps the activity referenced until the posted task has run.
     */
    final LoginBySessionCodeActivity_v3_ activity;

    DelayedScanLayoutTask(LoginBySessionCodeActivity_v3_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.superDelayedScanLayout();
    }
}
