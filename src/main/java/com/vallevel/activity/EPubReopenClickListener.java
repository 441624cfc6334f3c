/*
 * Reopens the e-book at its stored path when the user taps the reopen button.
 */
package com.vallevel.activity;

import android.view.View;

/**
 * Opens the e-book again in the reader.
 */
class EPubReopenClickListener implements View.OnClickListener {

    final EPubAutoActivity_ activity;

    EPubReopenClickListener(EPubAutoActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openBook();
    }
}
