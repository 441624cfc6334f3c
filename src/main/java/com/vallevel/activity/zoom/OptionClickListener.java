/*
 * Click listener bound to a fixed option index that opens the activity's image dialog for that
 * index on each click.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class OptionClickListener implements View.OnClickListener {
  final SessionContentV3Activity activity;
  final int index;
  OptionClickListener(SessionContentV3Activity activity, int index) {
    this.activity = activity;
    this.index = index;
  }

  @Override
  public void onClick(View view) {
    activity.showImageDialog(index);
  }
}
