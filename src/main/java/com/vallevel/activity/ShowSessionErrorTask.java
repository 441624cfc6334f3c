/*
 * Keeps an error code and a message, and when run hands both to the activity's
 * superShowSessionError instance method.
 */
package com.vallevel.activity;

/**
 * Runs the activity's showSessionError on the UI thread.
 */
class ShowSessionErrorTask implements Runnable {

    final LoginBySessionCodeActivity_v3_ activity;
    final int errorCode;
    final String errorMessage;

    /**
     * Both values are captured when the task is created, so the error shown is the one known at
     * that moment.
     */
    ShowSessionErrorTask(LoginBySessionCodeActivity_v3_ activity, int errorCode, String errorMessage) {
        this.activity = activity;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        this.activity.superShowSessionError(errorCode, errorMessage);
    }
}
