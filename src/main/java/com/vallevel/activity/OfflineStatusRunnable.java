package com.vallevel.activity;

/**
 * Once a running download is stopped after the offline state changed, the list loads again.
 */
class OfflineStatusRunnable implements CourseBookListFragment.ResultCallback {

    final CourseBookListFragment fragment;

    OfflineStatusRunnable(CourseBookListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean result) {
        // The list reloads whatever the result is, so a failed stop also triggers the retry.
        fragment.onRetry();
    }
}
