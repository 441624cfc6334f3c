/*
 * Click listener that finishes the CertificateListActivity it was created with, closing that
 * screen.
 */
package com.vallevel.activity;

import android.view.View;

/**
 * Closes the certificate list.
 */
class BackButtonListener implements View.OnClickListener {

    final CertificateListActivity activity;

    BackButtonListener(CertificateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
