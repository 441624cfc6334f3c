package com.vallevel.activity;

/**
 * Runs the activity's showNetworkDialog on the UI thread.
 */
class ShowNetworkDialogTask implements Runnable {

    /**
     * Keeps the activity referenced until the posted task has run.
     */
    final LoginBySessionCodeActivity_v3_ activity;

    ShowNetworkDialogTask(LoginBySessionCodeActivity_v3_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.superShowNetworkDialog();
    }
}
