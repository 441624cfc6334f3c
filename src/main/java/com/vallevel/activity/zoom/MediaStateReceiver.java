package com.vallevel.activity.zoom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The storage card was removed or mounted: a running recording stops and the recording controls follow.
 */
class MediaStateReceiver extends BroadcastReceiver {
    /**
     * Any intent this receiver gets stops the recording; the action is not checked.
     */
    final SessionContentV3Activity activity;

    MediaStateReceiver(SessionContentV3Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // The recorder stops first, so the controls are redrawn in the stopped state.
        activity.soundRecorder.stop();
        activity.updateRecordingUi();
    }
}
