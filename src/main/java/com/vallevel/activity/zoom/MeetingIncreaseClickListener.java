/*
 * Click listener that sends every tap to the activity's onIncreaseClick handler, whatever view was
 * tapped.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class MeetingIncreaseClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    MeetingIncreaseClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onIncreaseClick();
    }
}
