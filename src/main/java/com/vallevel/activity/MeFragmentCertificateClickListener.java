/*
 * Opens the certificate list screen from the fragment, passing the fragment's studentId under the
 * extra key myStudentId.
 */
package com.vallevel.activity;

import android.view.View;

class MeFragmentCertificateClickListener
    implements View.OnClickListener {

    final MeFragment fragment;

    MeFragmentCertificateClickListener(
        MeFragment meFragment1) {
        fragment = meFragment1;
    }

    public void onClick(View view) {
        CertificateListActivity_.intent(fragment).extra("myStudentId", fragment.studentId).start();
    }
}
