/*
 * Dialog button listener with an empty onClick, so a press only dismisses the dialog through the
 * default AlertDialog behaviour.
 */
package com.vallevel.activity.zoom;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final SessionContentV3Activity activity;

    CancelDialogListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
