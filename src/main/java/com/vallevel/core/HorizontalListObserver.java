package com.vallevel.core;

import android.database.DataSetObserver;

/**
 * Rebuilds the horizontal list's row when its adapter's data changes.
 */
class HorizontalListObserver extends DataSetObserver {
    final HorizontalListView list;

    HorizontalListObserver(HorizontalListView list) {
        this.list = list;
    }

    @Override
    public void onChanged() {
        list.fillRow();
    }

    @Override
    public void onInvalidated() {
        // Invalidation is treated like a change: the row is rebuilt from what the adapter holds
        // now.
        list.fillRow();
    }
}
