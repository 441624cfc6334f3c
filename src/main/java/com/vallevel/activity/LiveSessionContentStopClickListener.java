/*
 * Click listener that sends any click on its view to the activity's onQuestionListBodyClicked
 * handler.
 */
package com.vallevel.activity;

import android.view.View;

class LiveSessionContentStopClickListener implements View.OnClickListener {
  final LiveSessionContentActivity_ activity;

  LiveSessionContentStopClickListener(LiveSessionContentActivity_ activity) {
    this.activity = activity;
  }

  public void onClick(View view) {
    this.activity.onQuestionListBodyClicked();
  }
}
