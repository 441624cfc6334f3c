package com.vallevel.activity;

import com.vallevel.core.ConnectHelper;

/**
 * After the connectivity probe: online the certificate list fetches the student's certificates,
 * otherwise it ends the load with nothing (the offline notice or an error).
 */
class ConnectCallback implements ConnectHelper.ResultCallback {

    final CertificateListActivity activity;

    ConnectCallback(CertificateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean online) {
        if (online) {
            // Only when online are the certificates fetched.
            activity.loadStudentCertificates();
        } else {
            // Offline ends the load with code -1 and an empty message, without fetching.
            activity.handleLoadResult(-1, "");
        }
    }
}
