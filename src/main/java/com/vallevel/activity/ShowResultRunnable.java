/*
 * Holds a success flag, an int time and a result string, and when run passes them with the
 * activity to ForgetActivity_v4_'s static accessShowResult.
 */
package com.vallevel.activity;

/**
 * Runs the activity's showResult on the UI thread.
 */
class ShowResultRunnable implements Runnable {

    final ForgetActivity_v4_ activity;
    final boolean isSuccess;
    final int time;
    final String strResult;

    /**
     * The values are fixed when the runnable is built and are passed in the same order the
     * constructor takes them.
     */
    ShowResultRunnable(ForgetActivity_v4_ activity, boolean isSuccess, int time, String strResult) {
        this.activity = activity;
        this.isSuccess = isSuccess;
        this.time = time;
        this.strResult = strResult;
    }

    @Override
    public void run() {
        ForgetActivity_v4_.accessShowResult(this.activity, isSuccess, time, strResult);
    }
}
