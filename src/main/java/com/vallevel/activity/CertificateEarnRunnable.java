package com.vallevel.activity;

/**
 * Defers access$7700 on the held activity.
 */
class CertificateEarnRunnable
    implements Runnable {

    final CertificateEarnImgActivity_ activity;

    CertificateEarnRunnable(CertificateEarnImgActivity_ ca) {
        activity = ca;
    }

    public void run() {
        CertificateEarnImgActivity_.access$7700(activity);
    }
}
