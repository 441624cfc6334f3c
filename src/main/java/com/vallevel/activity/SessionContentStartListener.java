/*
 * Session start listener that records the start by setting the activity's hasStarted flag to true;
 * it never sets it back.
 */
package com.vallevel.activity;

class SessionContentStartListener implements SessionContentV3Activity.SessionStartListener {

    final SessionContentV3Activity activity;

    SessionContentStartListener(SessionContentV3Activity sessionContentV3Activity) {
        this.activity = sessionContentV3Activity;
    }

    @Override
    public void Start() {
        this.activity.hasStarted = true;
    }
}
