package com.vallevel.activity;

import android.view.View;

/**
 * Opens the colour and size picker of the paint bench.
 */
class EmptyColorClickListener implements View.OnClickListener {

    final EmptyActivity_ activity;

    EmptyColorClickListener(EmptyActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is ignored; the activity opens the picker.
        activity.onColorClick();
    }
}
