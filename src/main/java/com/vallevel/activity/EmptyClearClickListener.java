/*
 * Relays the paint bench's clear button to the activity's onClearClick.
 */
package com.vallevel.activity;

import android.view.View;

/**
 * Wipes the paint bench.
 */
class EmptyClearClickListener implements View.OnClickListener {

    final EmptyActivity_ activity;

    EmptyClearClickListener(EmptyActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onClearClick();
    }
}
