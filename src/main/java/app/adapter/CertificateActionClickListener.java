/*
 * Handles a click on one certificate row by passing the position it was built with to the adapter
 * context's onRowClicked.
 */
package app.adapter;

import android.view.View;

import com.vallevel.activity.CertificateListActivity;

class CertificateActionClickListener implements View.OnClickListener {
    final CertificateAdapter adapter;
    final int position;

    CertificateActionClickListener(CertificateAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Contexts other than CertificateListActivity make the click do nothing; the check also
        // guards the cast below.
        if(this.adapter.context instanceof CertificateListActivity) {
            ((CertificateListActivity)this.adapter.context).onRowClicked(this.position);
        }

    }
}
