package com.vallevel.activity.zoom;

/**
 * Once connected, the student logs in to the hub.
 */
class HubConnectedListener implements Runnable {
    final SessionContentV3Activity activity;

    HubConnectedListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        // Login is sent only when this Runnable is run by whatever it is attached to.
        activity.sendStudentLogin();
    }
}
