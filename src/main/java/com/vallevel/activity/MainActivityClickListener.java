/*
 * Click listener that forwards any click to the main activity's onUserClicked handler.
 */
package com.vallevel.activity;

import android.view.View;

class MainActivityClickListener implements View.OnClickListener {
  final MainActivity_ activity;

  MainActivityClickListener(MainActivity_ activity) {
    this.activity = activity;
  }

  public void onClick(View view) {
    this.activity.onUserClicked();
  }
}
