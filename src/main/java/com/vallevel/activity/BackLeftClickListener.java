/*
 * Click listener that forwards each click to onBackClicked of the SessionListActivity_ it holds.
 */
package com.vallevel.activity;

import android.view.View;

/**
 * Closes the session list.
 */
class BackLeftClickListener implements View.OnClickListener {

    final SessionListActivity_ activity;

    BackLeftClickListener(SessionListActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackClicked();
    }
}
