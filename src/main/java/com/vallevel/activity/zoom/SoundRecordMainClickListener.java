/*
 * Click listener that ignores the clicked view and calls onSoundRecordMainClick on the activity
 * captured at construction.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class SoundRecordMainClickListener implements View.OnClickListener {
  final SessionContentV3Activity_ activity;
  SoundRecordMainClickListener(SessionContentV3Activity_ activity) { this.activity = activity; }

  @Override
  public void onClick(View view) {
    activity.onSoundRecordMainClick();
  }
}
