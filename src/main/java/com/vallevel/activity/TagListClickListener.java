/*
 * Click listener that forwards any tap to the tag list activity's onBackClicked handler.
 */
package com.vallevel.activity;

import android.view.View;

class TagListClickListener implements View.OnClickListener {

    final TagListActivity_ activity;

    TagListClickListener(TagListActivity_ activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackClicked();
    }
}
