/*
 * Wires the recording submit control: any click goes straight to onSoundRecordSubmitClick on the
 * activity captured at construction, with no check of the view.
 */
package com.vallevel.activity;

import android.view.View;

/**
 * Forwards a click to the activity's onSoundRecordSubmitClick.
 */
class RecordSubmitClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    RecordSubmitClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onSoundRecordSubmitClick();
    }
}
