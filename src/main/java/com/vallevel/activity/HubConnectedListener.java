package com.vallevel.activity;

/**
 * When the hub connection is up, the student signs in to the class.
 */
class HubConnectedListener implements Runnable {
    final SessionContentV3Activity activity;

    HubConnectedListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    /**
     * Signing in waits for this callback so that it is sent only over a live hub connection.
     */
    @Override
    public void run() {
        activity.sendStudentLogin();
    }
}
