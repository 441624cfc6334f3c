/*
 * Click listener that ignores the clicked view and calls onMainScreenClick on the stored activity.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class MainScreenClickListener implements View.OnClickListener {
  final SessionContentV3Activity_ activity;
  MainScreenClickListener(SessionContentV3Activity_ activity) { this.activity = activity; }

  @Override
  public void onClick(View view) {
    activity.onMainScreenClick();
  }
}
