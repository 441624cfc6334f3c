/*
 * Click listener that ignores the clicked view and calls onImgUploadMainClick on the stored
 * activity.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class ImgUploadMainClickListener implements View.OnClickListener {
  final SessionContentV3Activity_ activity;
  ImgUploadMainClickListener(SessionContentV3Activity_ activity) { this.activity = activity; }

  @Override
  public void onClick(View view) {
    activity.onImgUploadMainClick();
  }
}
