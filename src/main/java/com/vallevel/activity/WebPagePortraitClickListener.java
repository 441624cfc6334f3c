/*
 * Click listener that forwards any click on its view to the portrait web page activity's
 * onCloseClicked.
 */
package com.vallevel.activity;

import android.view.View;

class WebPagePortraitClickListener implements View.OnClickListener {
  final WebPagePortraitActivity_ activity;

  WebPagePortraitClickListener(WebPagePortraitActivity_ activity) {
    this.activity = activity;
  }

  public void onClick(View view) {
    this.activity.onCloseClicked();
  }
}
