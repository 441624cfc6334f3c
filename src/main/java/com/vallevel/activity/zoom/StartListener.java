/*
 * OnStartListener whose Start callback only sets the activity's isAnswerSubmitted flag to true.
 */
package com.vallevel.activity.zoom;

class StartListener implements SessionContentV3Activity.OnStartListener {
    final SessionContentV3Activity activity;

    StartListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void Start() {
        activity.isAnswerSubmitted = true;
    }
}
