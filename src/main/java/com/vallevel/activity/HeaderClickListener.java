/*
 * Item click listener for the certificate list's sticky section headers. onItemClick has an empty
 * body, so tapping a header changes nothing, and this class never reads the held activity.
 */
package com.vallevel.activity;

import android.view.View;

import com.vallevel.activity.view.StickyHeadersListView.StickyListHeadersListView;

/**
 * Section header taps of the certificate list; they do nothing.
 */
class HeaderClickListener implements StickyListHeadersListView.OnItemClickListener {

    final CertificateListActivity activity;

    HeaderClickListener(CertificateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
    }
}
