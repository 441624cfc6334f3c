/*
 * Runnable that holds a tag string and an index, and when run passes both, with the activity, to
 * LiveMeetingActivity_.showToast.
 */
package com.vallevel.activity;

class LiveMeetingSetRunnable implements Runnable {

    final LiveMeetingActivity_ activity;
    final String tag;
    final int index;

    LiveMeetingSetRunnable(LiveMeetingActivity_ activity, String tag, int index) {
        super();
        this.activity = activity;
        this.tag = tag;
        this.index = index;
    }

    @Override
    public void run() {
        LiveMeetingActivity_.showToast(activity, tag, index);
    }
}
