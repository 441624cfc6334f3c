/*
 * Relays the paint bench's eraser button to the activity's onEraserClick.
 */
package com.vallevel.activity;

import android.view.View;

/**
 * Switches the paint bench to the eraser.
 */
class EmptyEraserClickListener implements View.OnClickListener {

    final EmptyActivity_ activity;

    EmptyEraserClickListener(EmptyActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onEraserClick();
    }
}
