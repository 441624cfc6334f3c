/*
 * Click listener that forwards any click to the main activity's onLogClicked handler.
 */
package com.vallevel.activity;

import android.view.View;

class MainActivityLogClickListener implements View.OnClickListener {
  final MainActivity_ activity;

  MainActivityLogClickListener(MainActivity_ activity) {
    this.activity = activity;
  }

  public void onClick(View view) {
    this.activity.onLogClicked();
  }
}
