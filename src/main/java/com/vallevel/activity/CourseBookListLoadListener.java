package com.vallevel.activity;

import com.vallevel.core.CollectionController;

/**
 * Shows the course books on the library tab each time the collection controller has loaded them.
 */
class CourseBookListLoadListener implements CollectionController.CollectionListener {
    final CourseBookListFragment fragment;

    CourseBookListLoadListener(CourseBookListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Loading changes are ignored; only the finish refreshes the list.
     */
    @Override
    public void onLoaded(boolean loading) {
    }

    @Override
    public void onFinish() {
        // Skips the refresh while the fragment has no adapter yet.
        if (fragment.adapter != null) fragment.refreshList();
    }
}
