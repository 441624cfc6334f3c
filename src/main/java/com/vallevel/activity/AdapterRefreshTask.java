package com.vallevel.activity;

/**
 * Runs the sessions screen's updateAdapter on the UI thread.
 */
class AdapterRefreshTask implements Runnable {

    final CertificateSessionsActivity_ activity;

    AdapterRefreshTask(CertificateSessionsActivity_ activity) {
        // Holds the activity until the task has run.
        this.activity = activity;
    }

    @Override
    public void run() {
        CertificateSessionsActivity_.callUpdateAdapter(activity);
    }
}
