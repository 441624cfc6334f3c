/*
 * Item click listener for a SessionListNewFragment sticky-header list; it keeps the fragment
 * reference, but its handler takes no action for any position, whether the click came from a
 * header or an item.
 */
package com.vallevel.activity;

import android.view.View;

import com.vallevel.activity.view.StickyHeadersListView.StickyListHeadersListView;

class StickyItemClickListener
    implements StickyListHeadersListView.OnItemClickListener
{

    final SessionListNewFragment fragment;

    StickyItemClickListener(SessionListNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(StickyListHeadersListView stickyListHeadersListView, View view, int position, long id, boolean fromHeader) {
    }

}
