/*
 * Runnable that, when run, calls the static refresh helper of LiveMeetingActivity_ for the
 * activity it holds.
 */
package com.vallevel.activity;

class LiveMeetingRefreshRunnable implements Runnable {

    final LiveMeetingActivity_ activity;

    LiveMeetingRefreshRunnable(LiveMeetingActivity_ activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        LiveMeetingActivity_.refresh(activity);
    }
}
