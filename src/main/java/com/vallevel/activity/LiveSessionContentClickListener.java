package com.vallevel.activity;

import android.view.View;

/**
 * Click listener that forwards any click to onQuestionListLayoutClicked.
 */
class LiveSessionContentClickListener implements View.OnClickListener {
  final LiveSessionContentActivity_ activity;

  LiveSessionContentClickListener(LiveSessionContentActivity_ paramLiveSessionContentActivity_) {
    this.activity = paramLiveSessionContentActivity_;
  }

  public void onClick(View paramView) {
    this.activity.onQuestionListLayoutClicked();
  }
}
