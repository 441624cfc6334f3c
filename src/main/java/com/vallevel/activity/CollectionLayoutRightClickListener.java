package com.vallevel.activity;

import android.view.View;

/**
 * A tap beside the collection list hides it.
 */
class CollectionLayoutRightClickListener implements View.OnClickListener {

    final CourseBookListFragment fragment;

    CollectionLayoutRightClickListener(CourseBookListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.hideCollectionPanel(true);
    }
}
