/*
 * Click listener that forwards any click on its view to the session content activity's
 * onBeginClicked.
 */
package com.vallevel.activity;

import android.view.View;

class SessionContentV3ActivityClickListener implements View.OnClickListener {
  final SessionContentV3Activity_ activity;

  SessionContentV3ActivityClickListener(SessionContentV3Activity_ activity) {
    this.activity = activity;
  }

  public void onClick(View view) {
    this.activity.onBeginClicked();
  }
}
