/*
 * Click listener that forwards every click to the generated activity's onSoundRecordTrashClick,
 * whichever view was clicked.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class SessionBackClickListener2 implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    SessionBackClickListener2(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onSoundRecordTrashClick();
    }
}
