/*
 * Wires the remote play control: each click calls onSoundRecordPlayRemoteClick on the stored
 * activity, and the view that fired it is not read.
 */
package com.vallevel.activity;

import android.view.View;

/**
 * Forwards a click to the activity's onSoundRecordPlayRemoteClick.
 */
class RemotePlayClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    RemotePlayClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onSoundRecordPlayRemoteClick();
    }
}
