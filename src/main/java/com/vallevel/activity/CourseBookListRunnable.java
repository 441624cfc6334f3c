/*
 * Runnable that captures a fragment and a DataSyncProgress, so that the static
 * CourseBookListFragment_.showCollectionError can be queued and later run with both values.
 */
package com.vallevel.activity;

import com.vallevel.domain.DataSyncProgress;

class CourseBookListRunnable implements Runnable {

    final CourseBookListFragment_ fragment;

    final DataSyncProgress progress;

    CourseBookListRunnable(CourseBookListFragment_ courseBookListFragment_, DataSyncProgress dataSyncProgress) {
        this.fragment = courseBookListFragment_;
        this.progress = dataSyncProgress;
    }

    @Override
    public void run() {
        CourseBookListFragment_.showCollectionError(this.fragment, this.progress);
    }
}
