package com.vallevel.activity;

import android.view.View;

/**
 * Filters the public sessions by the typed topic.
 */
class SearchClickListener implements View.OnClickListener {

    final PublicSessionListActivity_ activity;

    SearchClickListener(PublicSessionListActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // onSearchClick reads the typed topic itself; nothing is passed from here.
        activity.onSearchClick();
    }
}
