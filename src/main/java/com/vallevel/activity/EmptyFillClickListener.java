package com.vallevel.activity;

import android.view.View;

/**
 * Fills the paint bench with the pen colour.
 */
class EmptyFillClickListener implements View.OnClickListener {

    final EmptyActivity_ activity;

    EmptyFillClickListener(EmptyActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is ignored; the activity does the filling.
        activity.onFillClick();
    }
}
