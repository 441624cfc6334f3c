/*
 * Wires the record tool button: each click calls onRecordToolClicked on the held activity, so the
 * same listener works for any view it is set on.
 */
package com.vallevel.activity;

import android.view.View;

/**
 * Forwards a click to the activity's onRecordToolClicked.
 */
class RecordToolClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    RecordToolClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onRecordToolClicked();
    }
}
