/*
 * Forwards every click on the view it is attached to into the activity's onSoundRecordStopClick,
 * using the activity fixed at construction.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class SessionBackClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    SessionBackClickListener(SessionContentV3Activity_ activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onSoundRecordStopClick();
    }
}
