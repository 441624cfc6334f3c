/*
 * Click listener that forwards any click on its view to the activity's onmHeadImg2 handler.
 */
package com.vallevel.activity;

import android.view.View;

class SessionContentV3UcClickListener implements View.OnClickListener {
  final SessionContentV3Activity_ activity;

  SessionContentV3UcClickListener(SessionContentV3Activity_ activity) {
    this.activity = activity;
  }

  public void onClick(View view) {
    this.activity.onmHeadImg2();
  }
}
