/*
 * Wires the record stop control: every click calls onSoundRecordStopClicked on the stored
 * activity, and the view that was clicked plays no part.
 */
package com.vallevel.activity;

import android.view.View;

/**
 * Forwards a click to the activity's onSoundRecordStopClicked.
 */
class RecordStopClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    RecordStopClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onSoundRecordStopClicked();
    }
}
