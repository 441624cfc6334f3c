/*
 * Connects the recording playback stop control to its activity; each click calls
 * onSoundRecordPlayStopClick, and the clicked view itself is never inspected.
 */
package com.vallevel.activity;

import android.view.View;

/**
 * Forwards a click to the activity's onSoundRecordPlayStopClick.
 */
class RecordPlayStopClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    RecordPlayStopClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onSoundRecordPlayStopClick();
    }
}
