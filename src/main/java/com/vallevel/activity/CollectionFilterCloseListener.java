package com.vallevel.activity;

import android.view.View;

/**
 * The close button of the collection list hides it.
 */
class CollectionFilterCloseListener implements View.OnClickListener {

    final CourseBookListFragment fragment;

    CollectionFilterCloseListener(CourseBookListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The same call the filter icon uses to close the open list.
        fragment.hideCollectionPanel(true);
    }
}
