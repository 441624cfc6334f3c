/*
 * Swipe-to-refresh handler that hides the spinner at once. When the host activity is an
 * OfflineCapableActivity, it also forces a reload through that activity.
 */
package com.vallevel.activity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vallevel.domain.OfflineCapableActivity;

class SessionListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final SessionListNewFragment fragment;

    SessionListRefreshListener(SessionListNewFragment sessionListNewFragment) {
        this.fragment = sessionListNewFragment;
    }

    @Override
    public void onRefresh() {
        // Turned off right away rather than when data arrives, so the spinner does not wait on the
        // reload.
        this.fragment.refreshLayout.setRefreshing(false);
        // Without an attached OfflineCapableActivity the swipe does nothing more.
        if (this.fragment.getActivity() != null && (this.fragment.getActivity() instanceof OfflineCapableActivity)) {
            // The loader is put into forced mode before refreshData is called.
            this.fragment.sessionLoader.setForceRefresh(true);
            ((OfflineCapableActivity) this.fragment.getActivity()).refreshData();
        }
    }
}
