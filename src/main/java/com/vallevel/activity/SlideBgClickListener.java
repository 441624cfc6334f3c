/*
 * Any click on its view goes to the activity's onSlideBgClick, with no argument and no check of
 * which view was clicked.
 */
package com.vallevel.activity;

import android.view.View;

/**
 * Forwards a click to the activity's onSlideBgClick.
 */
class SlideBgClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    SlideBgClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onSlideBgClick();
    }
}
