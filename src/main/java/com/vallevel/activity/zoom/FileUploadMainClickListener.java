/*
 * Click listener that ignores the clicked view and calls onFileUploadMainClick on the stored
 * activity.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class FileUploadMainClickListener implements View.OnClickListener {
  final SessionContentV3Activity_ activity;
  FileUploadMainClickListener(SessionContentV3Activity_ activity) { this.activity = activity; }

  @Override
  public void onClick(View view) {
    activity.onFileUploadMainClick();
  }
}
