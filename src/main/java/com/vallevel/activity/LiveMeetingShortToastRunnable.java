/*
 * Holds an activity and a message until run, then passes both to the activity class's static
 * showShortToast. Nothing else happens.
 */
package com.vallevel.activity;

class LiveMeetingShortToastRunnable implements Runnable {
    final LiveMeetingActivity_ activity;
    final String toast;

    LiveMeetingShortToastRunnable(LiveMeetingActivity_ activity, String toast) {
        this.activity = activity;
        this.toast = toast;
    }

    @Override
    public void run() {
        LiveMeetingActivity_.showShortToast(activity, toast);
    }
}
