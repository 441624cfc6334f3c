package com.vallevel.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Leaving the screen through the system dialogs (home, recent apps) pauses the recorder.
 */
class CloseDialogReceiver extends BroadcastReceiver {
    final SessionContentV3Activity activity;

    CloseDialogReceiver(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every broadcast this receiver gets pauses the recorder; the intent is not checked.
        activity.pauseRecorder();
    }
}
