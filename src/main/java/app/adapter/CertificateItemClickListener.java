/*
 * Opens the certificate at the position captured when the listener was created, by calling
 * openCertificate on the adapter's context.
 */
package app.adapter;

import android.view.View;

import com.vallevel.activity.CertificateListActivity;

class CertificateItemClickListener implements View.OnClickListener {
    final CertificateAdapter adapter;
    final int position;

    CertificateItemClickListener(CertificateAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The click is ignored unless that context is a CertificateListActivity, which also keeps
        // the cast below from failing.
        if(this.adapter.context instanceof CertificateListActivity) {
            ((CertificateListActivity)this.adapter.context).openCertificate(this.position);
        }

    }
}
