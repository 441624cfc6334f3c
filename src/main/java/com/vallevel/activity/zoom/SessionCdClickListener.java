/*
 * Click listener that forwards every click to the generated activity's onPlayStopRemoteClick,
 * whichever view was clicked.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class SessionCdClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    SessionCdClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onPlayStopRemoteClick();
    }
}
