package com.vallevel.activity;

import android.view.View;

/**
 * Click listener that forwards any click to the activity's onSketchToolClick.
 */
class SessionContentV3BackClickListener implements View.OnClickListener {
  final SessionContentV3Activity_ activity;

  SessionContentV3BackClickListener(SessionContentV3Activity_ paramSessionContentV3Activity_) {
    this.activity = paramSessionContentV3Activity_;
  }

  public void onClick(View paramView) {
    this.activity.onSketchToolClick();
  }
}
