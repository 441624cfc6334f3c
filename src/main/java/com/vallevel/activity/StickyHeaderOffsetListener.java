package com.vallevel.activity;

import android.view.View;

import com.vallevel.activity.view.StickyHeadersListView.StickyListHeadersListView;

/**
 * Told when the certificate list's sticky header is pushed up by the next section; nothing
 * follows.
 */
class StickyHeaderOffsetListener implements StickyListHeadersListView.OnStickyHeaderChangedListener {

    final CertificateListActivity activity;

    StickyHeaderOffsetListener(CertificateListActivity activity) {
        this.activity = activity;
    }

    /**
     * The offset and header are received but ignored; nothing is moved or redrawn here.
     */
    @Override
    public void onStickyHeaderChanged(StickyListHeadersListView l, View header, int offset) {
    }
}
