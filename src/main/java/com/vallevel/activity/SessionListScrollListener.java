package com.vallevel.activity;

import android.widget.AbsListView;

/**
 * Updates the scroll buttons only when the scroll state changes, not on every scroll callback.
 */
class SessionListScrollListener implements AbsListView.OnScrollListener {
  final SessionListNewFragment fragment;

  SessionListScrollListener(SessionListNewFragment paramSessionListNewFragment) {
    this.fragment = paramSessionListNewFragment;
  }

  public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3) { }

  public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt) {
    this.fragment.updateScrollButtons();
  }
}
