/*
 * Each run calls the activity's updateRecordTime; it keeps no other state, so one instance can be
 * posted again and again.
 */
package com.vallevel.activity.zoom;

/**
 * Refreshes the recording time shown.
 */
class RecordingTicker implements Runnable {
    final SessionContentV3Activity activity;

    RecordingTicker(SessionContentV3Activity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.updateRecordTime();
    }
}
