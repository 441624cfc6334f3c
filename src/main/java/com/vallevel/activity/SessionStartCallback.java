/*
 * Start listener whose only effect is to set the session content activity's started flag to true.
 */
package com.vallevel.activity;

class SessionStartCallback implements SessionContentV3Activity.OnStartListener {
    final SessionContentV3Activity activity;

    SessionStartCallback(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void Start() {
        activity.started = true;
    }
}
