/*
 * Forwards both scroll callbacks of an AbsListView, unchanged and with the same arguments, to the
 * StickyListHeadersListView given at construction, so that view can react to the scrolling of the
 * list it wraps.
 */
package com.vallevel.activity.view;

import android.widget.AbsListView;

/** Passes the wrapped list's scrolling to its StickyListHeadersListView. */
class StickyListScrollListener implements AbsListView.OnScrollListener {

    /**
     * Set once in the constructor; every callback goes to this view.
     */
    final StickyHeadersListView.StickyListHeadersListView listView;

    StickyListScrollListener(StickyHeadersListView.StickyListHeadersListView listView) {
        this.listView = listView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        listView.onListScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        listView.onListScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }
}
