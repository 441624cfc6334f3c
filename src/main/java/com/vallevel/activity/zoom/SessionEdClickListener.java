/*
 * Click listener that forwards every click to the generated activity's onSoundRecordPlayClick,
 * whichever view was clicked.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class SessionEdClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    SessionEdClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onSoundRecordPlayClick();
    }
}
