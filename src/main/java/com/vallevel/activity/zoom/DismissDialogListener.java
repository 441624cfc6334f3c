package com.vallevel.activity.zoom;

import android.content.DialogInterface;

/**
 * Does nothing on click, so the dialog just closes.
 */
class DismissDialogListener implements DialogInterface.OnClickListener {
    final SessionContentV3Activity activity;

    DismissDialogListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
