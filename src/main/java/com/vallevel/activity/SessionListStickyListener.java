/*
 * Holds a SessionListNewFragment and implements the sticky-header change callback of
 * StickyListHeadersListView, which receives the list, the header view and an item position.
 */
package com.vallevel.activity;

import android.view.View;

import com.vallevel.activity.view.StickyHeadersListView.StickyListHeadersListView;

class SessionListStickyListener implements StickyListHeadersListView.OnStickyHeaderChangedListener{

    final SessionListNewFragment fragment;

    SessionListStickyListener(SessionListNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition) {
    }

}
