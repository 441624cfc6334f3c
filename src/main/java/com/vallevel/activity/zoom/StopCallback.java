/*
 * ProceedCallback that calls the activity's submitAnswer when onSuccess is invoked.
 */
package com.vallevel.activity.zoom;

class StopCallback implements SessionContentV3Activity.ProceedCallback {
    final SessionContentV3Activity activity;

    StopCallback(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.submitAnswer();
    }
}
