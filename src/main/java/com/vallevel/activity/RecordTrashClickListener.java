/*
 * Wires the recording trash control: clicks are handed, view unseen, to onSoundRecordTrashClicked
 * on the SessionContentV3Activity_ given to the constructor.
 */
package com.vallevel.activity;

import android.view.View;

/**
 * Forwards a click to the activity's onSoundRecordTrashClicked.
 */
class RecordTrashClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    RecordTrashClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onSoundRecordTrashClicked();
    }
}
