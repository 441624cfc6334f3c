/*
 * Reacts to the keyboard's search action on the roster's search field; every other editor action
 * is left to the default handling.
 */
package com.vallevel.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's search key filters the roster at once and closes the keyboard.
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final StudentListActivity_v2 activity;

    SearchEditorActionListener(StudentListActivity_v2 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false leaves any other action to the system.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        activity.hideKeyboard();
        activity.onSearchTextChanged();
        // True marks the search action as consumed.
        return true;
    }
}
