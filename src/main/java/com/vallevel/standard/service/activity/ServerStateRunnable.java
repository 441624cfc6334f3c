package com.vallevel.standard.service.activity;

/** Shows the server's address and state again on the service's login screen. */
class ServerStateRunnable implements Runnable {
    /**
     * Posted on the activity's view and removed in onPause, so it runs only while the screen is
     * shown.
     */
    private final LoginWebActivity activity;

    ServerStateRunnable(LoginWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showServerState();
    }
}
