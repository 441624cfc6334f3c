/*
 * View click listener that forwards any click to the activity's onFullScreenOffClick, ignoring
 * which view was clicked.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class FullScreenOffClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    FullScreenOffClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onFullScreenOffClick();
    }
}
