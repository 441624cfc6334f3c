/*
 * Turns a tap on a row of the certificate list into onRowClicked with the row's adapter position;
 * the row view and the item id are not passed on.
 */
package com.vallevel.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the certificate of the tapped row.
 */
class RowItemClickListener implements AdapterView.OnItemClickListener {

    final CertificateListActivity activity;

    RowItemClickListener(CertificateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.onRowClicked(position);
    }
}
