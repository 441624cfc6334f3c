/*
 * Keeps the session list's scroll buttons in step with scrolling.
 */
package com.vallevel.activity;

import android.widget.AbsListView;

class SessionListScrollListener implements AbsListView.OnScrollListener {
  final SessionListNewFragment fragment;

  SessionListScrollListener(SessionListNewFragment fragment) {
    this.fragment = fragment;
  }

  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) { }

  /**
   * The buttons update only when the scroll state changes, not on every onScroll event.
   */
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    this.fragment.updateScrollButtons();
  }
}
