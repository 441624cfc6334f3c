package com.vallevel.activity;

import android.view.View;

import com.vallevel.activity.view.StickyHeadersListView.StickyListHeadersListView;

/**
 * Told when another section's header of the certificate list becomes the sticky one; nothing
 * follows.
 */
class StickyHeaderChangedListener implements StickyListHeadersListView.OnItemLongClickListener {

    final CertificateListActivity activity;

    StickyHeaderChangedListener(CertificateListActivity activity) {
        this.activity = activity;
    }

    /**
     * Empty body: the list, header, position and id it receives are all ignored.
     */
    @Override
    public void onItemLongClick(StickyListHeadersListView l, View header, int itemPosition, long headerId) {
    }
}
