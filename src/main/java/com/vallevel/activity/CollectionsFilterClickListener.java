package com.vallevel.activity;

import android.view.View;

/**
 * The filter icon opens the collection list, or closes it when it is open.
 */
class CollectionsFilterClickListener implements View.OnClickListener {

    final CourseBookListFragment fragment;

    CollectionsFilterClickListener(CourseBookListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Only VISIBLE counts as open; INVISIBLE or GONE both make this click open it.
        if (fragment.collectionLayout.getVisibility() == View.VISIBLE) {
            fragment.hideCollectionPanel(true);
        } else {
            // Opening only shows the panel; closing goes through hideCollectionPanel.
            fragment.collectionLayout.setVisibility(View.VISIBLE);
        }
    }
}
