/*
 * Click listener that ignores the clicked view and calls onImgUploadLibClick on the stored
 * activity.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class ImgUploadLibClickListener implements View.OnClickListener {
  final SessionContentV3Activity_ activity;
  ImgUploadLibClickListener(SessionContentV3Activity_ activity) { this.activity = activity; }

  @Override
  public void onClick(View view) {
    activity.onImgUploadLibClick();
  }
}
