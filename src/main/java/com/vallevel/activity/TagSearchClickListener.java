/*
 * A click calls the tag list activity's onSearchClicked, and the clicked view is not passed on.
 */
package com.vallevel.activity;

import android.view.View;

/**
 * Filters the tags by the typed name.
 */
class TagSearchClickListener implements View.OnClickListener {

    final TagListActivity_ activity;

    TagSearchClickListener(TagListActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onSearchClicked();
    }
}
