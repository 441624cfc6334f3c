/*
 * Runnable that carries a position value and, when run, passes it with the activity to the static
 * applyOrientation helper on LiveMeetingActivity_.
 */
package com.vallevel.activity;

class LiveMeetingDelayedRunnable implements Runnable {

    final LiveMeetingActivity_ activity;
    final int position;

    LiveMeetingDelayedRunnable(LiveMeetingActivity_ activity, int position) {
        super();
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        LiveMeetingActivity_.applyOrientation(activity, position);
    }
}
