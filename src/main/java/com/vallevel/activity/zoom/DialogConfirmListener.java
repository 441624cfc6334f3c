/*
 * Dialog click listener that ignores which button was pressed and calls onBackClick on the
 * activity reached through its StatusDialogRunnable owner.
 */
package com.vallevel.activity.zoom;

import android.content.DialogInterface;

class DialogConfirmListener implements DialogInterface.OnClickListener {
    final StatusDialogRunnable owner;

    DialogConfirmListener(StatusDialogRunnable statusDialog) {
      this.owner = statusDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
      owner.owner.activity.onBackClick();
    }
  }
