/*
 * Dialog button listener that reaches the activity through its owning ErrorDialogTask and calls
 * onBackClick on a press, whichever button it was.
 */
package com.vallevel.activity.zoom;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener {
    final ErrorDialogTask owner;

    CloseDialogListener(ErrorDialogTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.activity.onBackClick();
    }
}
