/*
 * Click listener that ignores every click; its onClick body is empty and reads nothing.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
  final SessionContentV3Activity activity;
  NoOpClickListener(SessionContentV3Activity activity) { this.activity = activity; }

  @Override
  public void onClick(View view) {}
}
