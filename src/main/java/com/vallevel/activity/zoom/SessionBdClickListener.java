/*
 * Click listener that forwards every click to the generated activity's onSoundPlayStopClick,
 * whichever view was clicked.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class SessionBdClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    SessionBdClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onSoundPlayStopClick();
    }
}
