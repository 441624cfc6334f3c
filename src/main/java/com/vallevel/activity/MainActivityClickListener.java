package com.vallevel.activity;

import android.view.View;

/**
 * Forwards any click to onUserClicked.
 */
class MainActivityClickListener implements View.OnClickListener {
  final MainActivity_ activity;

  MainActivityClickListener(MainActivity_ paramMainActivity_) {
    this.activity = paramMainActivity_;
  }

  public void onClick(View paramView) {
    this.activity.onUserClicked();
  }
}
