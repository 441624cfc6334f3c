/*
 * Click listener that forwards every click to the generated activity's playRemoteRecording,
 * whichever view was clicked.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class SessionAdClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    SessionAdClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.playRemoteRecording();
    }
}
