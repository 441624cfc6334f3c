package com.vallevel.core;

import android.app.Dialog;
import android.view.View;

/**
 * A button of the session finish dialog: the dialog closes and the caller's listener gets the
 * button (it tells them apart by id).
 */
class FinishDialogClickListener implements View.OnClickListener {
    final ActivityHelper host;
    final Dialog dialog;
    final View.OnClickListener listener;

    FinishDialogClickListener(ActivityHelper host, Dialog dialog, View.OnClickListener listener) {
        this.host = host;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed first, even when there is no listener.
        dialog.dismiss();
        if (listener != null) {
            listener.onClick(view);
        }
    }
}
