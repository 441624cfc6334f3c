/*
 * Dialog button listener whose onClick is empty, so pressing its button runs no code of its own.
 */
package com.vallevel.activity;

import android.content.DialogInterface;

class SessionDismissDialogListener implements DialogInterface.OnClickListener {
  final SessionContentV3Activity activity;

  SessionDismissDialogListener(SessionContentV3Activity activity) {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialogInterface, int which) { }
}
