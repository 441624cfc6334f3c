/*
 * Carries an upload's result object and success flag into the activity. run passes both unchanged
 * to the static callSuperHandleUploadResult, so they reach the activity on whichever thread posts
 * this runnable.
 */
package com.vallevel.activity;

/**
 * Runs the activity's playCorrectAnimation on the main thread for SessionContentV3Activity_.
 */
class HandleUploadResultRunnable implements Runnable {
    final SessionContentV3Activity_ activity;
    final Object result;
    final boolean success;

    HandleUploadResultRunnable(SessionContentV3Activity_ activity, Object result, boolean success) {
        this.activity = activity;
        this.result = result;
        this.success = success;
    }

    @Override
    public void run() {
        SessionContentV3Activity_.callSuperHandleUploadResult(activity, result, success);
    }
}
