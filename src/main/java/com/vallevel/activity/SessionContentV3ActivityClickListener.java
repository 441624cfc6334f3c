package com.vallevel.activity;

import android.view.View;

/**
 * Click listener that forwards any click to the activity's onBeginClicked.
 */
class SessionContentV3ActivityClickListener implements View.OnClickListener {
  final SessionContentV3Activity_ activity;

  SessionContentV3ActivityClickListener(SessionContentV3Activity_ paramSessionContentV3Activity_) {
    this.activity = paramSessionContentV3Activity_;
  }

  public void onClick(View paramView) {
    this.activity.onBeginClicked();
  }
}
