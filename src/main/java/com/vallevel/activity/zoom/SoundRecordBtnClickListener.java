/*
 * Click listener that ignores the clicked view and calls onSoundRecordBtnClick on the stored
 * activity.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class SoundRecordBtnClickListener implements View.OnClickListener {
  final SessionContentV3Activity_ activity;
  SoundRecordBtnClickListener(SessionContentV3Activity_ activity) { this.activity = activity; }

  @Override
  public void onClick(View view) {
    activity.onSoundRecordBtnClick();
  }
}
