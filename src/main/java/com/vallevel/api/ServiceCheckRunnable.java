package com.vallevel.api;

/**
 * Checks again whether the on-device service is up.
 */
class ServiceCheckRunnable implements Runnable {

    final StartServiceBaseActivity activity;

    ServiceCheckRunnable(StartServiceBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Each run checks once; checkService posts a new runnable while the service is still down.
        activity.checkService();
    }
}
