package com.vallevel.activity;

/**
 * Runs the sessions screen's resizeListView on the UI thread.
 */
class LayoutHeightTask implements Runnable {

    final CertificateSessionsActivity_ activity;

    LayoutHeightTask(CertificateSessionsActivity_ activity) {
        this.activity = activity;
    }

    /**
     * Each run passes the activity to the static bridge on the generated subclass.
     */
    @Override
    public void run() {
        CertificateSessionsActivity_.callResizeListView(activity);
    }
}
