package com.vallevel.core;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * The search key of the header's search box runs the search.
 */
class SearchActionListener implements TextView.OnEditorActionListener {
    final SearchHeader owner;

    SearchActionListener(SearchHeader owner) {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        owner.search();
        // Any action id runs the search, and returning true marks the action as handled.
        return true;
    }
}
