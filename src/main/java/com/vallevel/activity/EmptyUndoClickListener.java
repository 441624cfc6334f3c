package com.vallevel.activity;

import android.view.View;

/**
 * Takes back the last stroke on the paint bench.
 */
class EmptyUndoClickListener implements View.OnClickListener {

    final EmptyActivity_ activity;

    EmptyUndoClickListener(EmptyActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is ignored; the activity takes back the stroke.
        activity.onUndoClick();
    }
}
