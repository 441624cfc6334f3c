package com.vallevel.activity;

import android.view.View;
import android.widget.AdapterView;

import com.vallevel.domain.CertificateSession;

/**
 * Opens the tapped session of the certificate when it may be taken yet (see canAccess); a greyed
 * session does nothing.
 */
class CertificateSessionClickListener implements AdapterView.OnItemClickListener {

    final CertificateSessionsActivity activity;

    CertificateSessionClickListener(CertificateSessionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position comes from the list, so it indexes the adapter.
        CertificateSession session = activity.adapter.getItem(position);
        // Sessions that cannot be taken yet ignore the tap, with no message.
        if (session.isCanClick()) {
            activity.fetchSessionDetail(session);
        }
    }
}
