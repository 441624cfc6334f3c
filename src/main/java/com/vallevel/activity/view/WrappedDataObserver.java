package com.vallevel.activity.view;

import android.database.DataSetObserver;

/** Passes a data change of the wrapped header adapter on to its wrapper. */
class WrappedDataObserver extends DataSetObserver {

    /**
     * Wrapper that is told of the inner adapter's changes.
     */
    final StickyHeadersListView.ExpandableHeadersAdapter adapter;

    WrappedDataObserver(StickyHeadersListView.ExpandableHeadersAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged() {
        // A change goes through the wrapper's own handler rather than straight to
        // notifyDataSetChanged.
        adapter.onInnerChanged();
    }

    @Override
    public void onInvalidated() {
        adapter.notifyDataSetInvalidated();
    }
}
