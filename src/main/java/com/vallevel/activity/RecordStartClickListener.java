/*
 * Wires the record start control: each click is passed, without looking at the view, to
 * onSoundRecordStartClick of the activity held here.
 */
package com.vallevel.activity;

import android.view.View;

/**
 * Forwards a click to the activity's onSoundRecordStartClick.
 */
class RecordStartClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    RecordStartClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onSoundRecordStartClick();
    }
}
