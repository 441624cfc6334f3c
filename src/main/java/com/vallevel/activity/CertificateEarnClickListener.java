/*
 * Click listener that calls onClose on the activity captured at construction, whichever view was
 * clicked.
 */
package com.vallevel.activity;

import android.view.View;

class CertificateEarnClickListener
    implements View.OnClickListener
{

    final CertificateEarnImgActivity_ activity;

    CertificateEarnClickListener(CertificateEarnImgActivity_ ca) {
        activity = ca;
    }

    public void onClick(View view) {
        activity.onClose();
    }
}
