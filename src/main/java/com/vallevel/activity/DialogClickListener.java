/*
 * Dialog listener that calls onBackButtonClicked on the activity held by the owning
 * WarningDialogRunnable, whichever dialog button was pressed.
 */
package com.vallevel.activity;

import android.content.DialogInterface;

class DialogClickListener implements DialogInterface.OnClickListener {
    final WarningDialogRunnable owner;

    DialogClickListener(WarningDialogRunnable owner) {
        this.owner = owner;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        this.owner.activity.onBackButtonClicked();
    }
}
