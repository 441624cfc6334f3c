/*
 * When run, sets a null result on the live session activity's connectFuture, which is read at run
 * time, not at construction.
 */
package com.vallevel.activity;

class LiveSetResultRunnable implements Runnable {
    final LiveSessionContentActivity activity;

    LiveSetResultRunnable(LiveSessionContentActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.activity.connectFuture.setResult(null);
    }
}
