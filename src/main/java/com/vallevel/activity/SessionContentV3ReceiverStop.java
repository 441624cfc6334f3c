/*
 * Broadcast receiver that stops audio recording: it clears the recording flag, stops the sound
 * recorder and refreshes the recording views.
 */
package com.vallevel.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SessionContentV3ReceiverStop extends BroadcastReceiver {
  final SessionContentV3Activity activity;

  SessionContentV3ReceiverStop(SessionContentV3Activity activity) {
    this.activity = activity;
  }

  public void onReceive(Context context, Intent intent) {
    this.activity.audioRecording = false;
    this.activity.soundRecorder.stop();
    // Runs after the flag is cleared, so the views show the stopped state.
    this.activity.refreshRecordingViews();
  }
}
