/*
 * View click listener that forwards any click to the activity's onPreToolClick, ignoring the
 * clicked view.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class PreToolClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    PreToolClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onPreToolClick();
    }
}
