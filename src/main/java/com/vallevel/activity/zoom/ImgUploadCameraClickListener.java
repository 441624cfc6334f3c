/*
 * Click listener that forwards any click, whichever view it came from, to the stored activity's
 * onImgUploadCameraClick.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class ImgUploadCameraClickListener implements View.OnClickListener {
  final SessionContentV3Activity_ activity;
  ImgUploadCameraClickListener(SessionContentV3Activity_ activity) { this.activity = activity; }

  @Override
  public void onClick(View view) {
    activity.onImgUploadCameraClick();
  }
}
