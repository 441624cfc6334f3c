/*
 * ProceedCallback that calls the activity's showPrevQuestion when onSuccess fires, for example
 * from DialogConfirmListener2.
 */
package com.vallevel.activity.zoom;

class ResumeCallback implements SessionContentV3Activity.ProceedCallback {
    final SessionContentV3Activity activity;

    ResumeCallback(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.showPrevQuestion();
    }
}
