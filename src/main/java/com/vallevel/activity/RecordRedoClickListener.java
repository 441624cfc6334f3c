/*
 * Wires the redo control of the sound recorder: any click runs onSoundRecordRedoClick on the
 * activity captured in the constructor, ignoring the view.
 */
package com.vallevel.activity;

import android.view.View;

/**
 * Forwards a click to the activity's onSoundRecordRedoClick.
 */
class RecordRedoClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    RecordRedoClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onSoundRecordRedoClick();
    }
}
