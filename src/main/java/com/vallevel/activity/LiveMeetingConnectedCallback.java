/*
 * When run, completes the activity's connectFuture with a null result, which releases whatever is
 * waiting on that future.
 */
package com.vallevel.activity;

class LiveMeetingConnectedCallback implements Runnable {
    final LiveMeetingActivity activity;

    LiveMeetingConnectedCallback(LiveMeetingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.connectFuture.setResult(null);
    }
}
