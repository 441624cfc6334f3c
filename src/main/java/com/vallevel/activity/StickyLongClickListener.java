/*
 * Long-click listener for a SessionListNewFragment sticky-header list; it keeps the fragment
 * reference, but its handler takes no action, and it returns no value to report whether the press
 * was consumed.
 */
package com.vallevel.activity;

import android.view.View;

import com.vallevel.activity.view.StickyHeadersListView.StickyListHeadersListView;

class StickyLongClickListener
    implements StickyListHeadersListView.OnItemLongClickListener
{

    final SessionListNewFragment fragment;

    StickyLongClickListener(SessionListNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemLongClick(StickyListHeadersListView stickyListHeadersListView, View view, int position, long id) {
    }

}
