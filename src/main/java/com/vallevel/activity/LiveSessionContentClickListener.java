/*
 * Click listener that sends any click on its view to the activity's onQuestionListLayoutClicked
 * handler.
 */
package com.vallevel.activity;

import android.view.View;

class LiveSessionContentClickListener implements View.OnClickListener {
  final LiveSessionContentActivity_ activity;

  LiveSessionContentClickListener(LiveSessionContentActivity_ activity) {
    this.activity = activity;
  }

  public void onClick(View view) {
    this.activity.onQuestionListLayoutClicked();
  }
}
