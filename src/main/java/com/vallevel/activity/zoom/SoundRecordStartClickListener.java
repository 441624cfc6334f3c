/*
 * Click listener that sends every tap to the activity's onStartRecordClick handler; the tapped
 * view is not used.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class SoundRecordStartClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    SoundRecordStartClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onStartRecordClick();
    }
}
