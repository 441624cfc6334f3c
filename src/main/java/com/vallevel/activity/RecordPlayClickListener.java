/*
 * Connects the recording play control to the activity: every click, whatever view fired it, calls
 * onSoundRecordPlayClick on the SessionContentV3Activity_ given at construction.
 */
package com.vallevel.activity;

import android.view.View;

/**
 * Forwards a click to the activity's onSoundRecordPlayClick.
 */
class RecordPlayClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    RecordPlayClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onSoundRecordPlayClick();
    }
}
