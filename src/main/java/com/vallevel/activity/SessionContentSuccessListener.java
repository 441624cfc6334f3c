/*
 * Success callback that submits the activity's answer once the operation it waits on reports
 * success.
 */
package com.vallevel.activity;

class SessionContentSuccessListener implements SessionContentV3Activity.SuccessCallback {
    final SessionContentV3Activity activity;

    SessionContentSuccessListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.submitAnswer();
    }
}
