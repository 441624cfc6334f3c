package com.vallevel.core;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.vallevel.activity.view.EQLCheckBoxView;
import com.vallevel.standard.activity.ResourceIds;

/**
 * OK of the SD-card permission prompt: remembers "do not remind" when ticked, closes the dialog,
 * then calls the caller's positive listener.
 */
class ConfirmPositiveClickListener implements DialogInterface.OnClickListener {
    final ConfirmDialogTask owner;

    ConfirmPositiveClickListener(ConfirmDialogTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The "do not remind" box is read only on an AlertDialog; any other dialog goes straight
        // to closing.
        if (dialog instanceof AlertDialog) {
            EQLCheckBoxView checkBoxView = (EQLCheckBoxView) ((AlertDialog) dialog).getWindow().findViewById(ResourceIds.ViewIds.notRemind);
            if (checkBoxView.getChecked()) {
                AppUtils.saveNotRemind(owner.host.activity, true);
            }
        }
        // The dialog closes before the caller's listener runs; with no listener, the click only
        // closes it.
        owner.host.dismissInfoDialog();
        if (owner.positiveListener != null) {
            owner.positiveListener.onClick(dialog, which);
        }
    }
}
