/*
 * Click listener that ignores the clicked view and calls onFileUploadSelectClick on the activity
 * captured at construction.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class FileUploadSelectClickListener implements View.OnClickListener {
  final SessionContentV3Activity_ activity;
  FileUploadSelectClickListener(SessionContentV3Activity_ activity) { this.activity = activity; }

  @Override
  public void onClick(View view) {
    activity.onFileUploadSelectClick();
  }
}
