/*
 * Wires the remote playback stop control: any click, from whichever view, goes to
 * onSoundRecordPlayStopRemoteClick on the activity captured by the constructor.
 */
package com.vallevel.activity;

import android.view.View;

/**
 * Forwards a click to the activity's onSoundRecordPlayStopRemoteClick.
 */
class RemotePlayStopClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    RemotePlayStopClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onSoundRecordPlayStopRemoteClick();
    }
}
