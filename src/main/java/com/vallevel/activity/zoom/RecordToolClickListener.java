/*
 * Click listener that sends every tap to the activity's onRecordToolClick handler, whatever view
 * was tapped.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class RecordToolClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    RecordToolClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onRecordToolClick();
    }
}
