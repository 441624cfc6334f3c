package com.vallevel.activity;

import android.view.View;

/**
 * Click listener that forwards any click to onQuestionListBodyClicked.
 */
class LiveSessionContentStopClickListener implements View.OnClickListener {
  final LiveSessionContentActivity_ activity;

  LiveSessionContentStopClickListener(LiveSessionContentActivity_ paramLiveSessionContentActivity_) {
    this.activity = paramLiveSessionContentActivity_;
  }

  public void onClick(View paramView) {
    this.activity.onQuestionListBodyClicked();
  }
}
