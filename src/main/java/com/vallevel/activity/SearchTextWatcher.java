package com.vallevel.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the roster a moment after the last keystroke in the search box.
 */
class SearchTextWatcher implements TextWatcher {
    final StudentListActivity_v2 activity;

    SearchTextWatcher(StudentListActivity_v2 activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.scheduleSearch(activity.new SearchRunnable(s.toString()), 500);
    }
}
