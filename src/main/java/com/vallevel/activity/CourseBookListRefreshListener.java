/*
 * Swipe-to-refresh handler for CourseBookListFragment. It clears the spinner at once and, when the
 * hosting activity implements BookListHost, asks that activity to reload the books with
 * force-reload set.
 */
package com.vallevel.activity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vallevel.domain.BookListHost;

class CourseBookListRefreshListener implements SwipeRefreshLayout.OnRefreshListener
{

    final CourseBookListFragment fragment;

    CourseBookListRefreshListener(CourseBookListFragment courseBookListFragment)
    {
        fragment = courseBookListFragment;
    }

    public void onRefresh()
    {
        // The indicator is stopped before any check, so it is cleared even when no reload follows.
        fragment.swipeRefresh.setRefreshing(false);
        // A detached fragment has no activity, so the refresh ends there.
        if (fragment.getActivity() == null)
        {
            return;
        }
        if (fragment.getActivity() instanceof BookListHost)
        {
            fragment.collectionController.setForceReload(true);
            ((BookListHost)fragment.getActivity()).reloadBooks();
        }
    }
}
