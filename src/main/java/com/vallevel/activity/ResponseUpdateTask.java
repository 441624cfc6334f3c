/*
 * Packs a loaded certificate list into a Runnable so that onCertificatesLoaded can run later with
 * that list, reached through the static bridge callOnCertificatesLoaded on
 * CertificateSessionsActivity_.
 */
package com.vallevel.activity;

import java.util.List;

/**
 * Runs the sessions screen's onCertificatesLoaded on the UI thread.
 */
class ResponseUpdateTask implements Runnable {

    final CertificateSessionsActivity_ activity;
    final List certificates;

    ResponseUpdateTask(CertificateSessionsActivity_ activity, List certificates) {
        this.activity = activity;
        this.certificates = certificates;
    }

    @Override
    public void run() {
        CertificateSessionsActivity_.callOnCertificatesLoaded(activity, certificates);
    }
}
