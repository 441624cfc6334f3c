package com.vallevel.activity;

import android.view.View;

/**
 * Click listener that forwards any click to onLogClicked.
 */
class MainActivityLogClickListener implements View.OnClickListener {
  final MainActivity_ activity;

  MainActivityLogClickListener(MainActivity_ paramMainActivity_) {
    this.activity = paramMainActivity_;
  }

  public void onClick(View paramView) {
    this.activity.onLogClicked();
  }
}
