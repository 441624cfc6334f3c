package com.vallevel.activity.view;

import android.view.View;

/** Reports a tap on a section header (in a row or the sticky one) to its list. */
class StickyHeaderClickListener implements View.OnClickListener {

    final StickyHeadersListView.StickyListHeadersListView listView;
    final int position;
    final boolean sticky;

    StickyHeaderClickListener(StickyHeadersListView.StickyListHeadersListView listView, int position, boolean sticky) {
        this.listView = listView;
        this.position = position;
        this.sticky = sticky;
    }

    @Override
    public void onClick(View v) {
        // sticky tells whether the tap was on the pinned header at the top or on one inside a row.
        listView.onHeaderClick(v, position, sticky);
    }
}
