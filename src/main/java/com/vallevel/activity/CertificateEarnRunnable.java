/*
 * Holds a single activity reference, so the image-loading step can be handed to anything that
 * accepts a Runnable and executed later.
 */
package com.vallevel.activity;

/**
 * Defers runSuperLoadCertificateImage on the held activity.
 */
class CertificateEarnRunnable
    implements Runnable {

    final CertificateEarnImgActivity_ activity;

    CertificateEarnRunnable(CertificateEarnImgActivity_ ca) {
        activity = ca;
    }

    public void run() {
        CertificateEarnImgActivity_.runSuperLoadCertificateImage(activity);
    }
}
