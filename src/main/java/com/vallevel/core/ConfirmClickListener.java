/*
 * Handles the negative button of the confirmation dialog: it saves the not-remind preference if
 * the box is ticked, closes the host's info dialog, then forwards the click to the caller's
 * negative listener if one was given.
 */
package com.vallevel.core;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.vallevel.activity.view.EQLCheckBoxView;
import com.vallevel.standard.activity.ResourceIds;

class ConfirmClickListener implements DialogInterface.OnClickListener {

	final ConfirmDialogTask owner;
	ConfirmClickListener(ConfirmDialogTask owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only an AlertDialog is searched for the checkbox, so other dialog types skip saving the
		// preference.
		if (dialog instanceof AlertDialog) {
            AlertDialog cd = (AlertDialog) dialog;
            EQLCheckBoxView checkBoxView = (EQLCheckBoxView) cd.getWindow().findViewById(ResourceIds.ViewIds.notRemind);
            if (checkBoxView.getChecked()) {
            	AppUtils.saveNotRemind(owner.host.activity, true);
            }
        }
		owner.host.dismissInfoDialog();
		if (owner.negativeListener != null)
			owner.negativeListener.onClick(dialog, which);
	}

}
