package com.vallevel.activity;

/**
 * Runs the superclass receiveServiceStatus on the UI thread through the static bridge.
 */
class ReceiveServiceStatusTask implements Runnable {

    final LaunchActivity_ activity;

    final String message;

    final int status;

    /**
     * The message and status are captured when the task is built, so run passes exactly those
     * values.
     */
    ReceiveServiceStatusTask(LaunchActivity_ activity, String message, int status) {
        this.activity = activity;
        this.message = message;
        this.status = status;
    }

    @Override
    public void run() {
        LaunchActivity_.runSuperReceiveServiceStatus(activity, message, status);
    }
}
