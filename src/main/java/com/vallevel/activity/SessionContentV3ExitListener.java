/*
 * Dialog button listener that calls the activity's onFileToolClicked for whichever button was
 * pressed, since which is not checked.
 */
package com.vallevel.activity;

import android.content.DialogInterface;

class SessionContentV3ExitListener implements DialogInterface.OnClickListener {
  final SessionContentV3Activity activity;

  SessionContentV3ExitListener(SessionContentV3Activity activity) {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialogInterface, int which) {
    this.activity.onFileToolClicked();
  }
}
