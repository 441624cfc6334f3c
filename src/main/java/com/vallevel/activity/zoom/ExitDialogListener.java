/*
 * Dialog button listener that calls the activity's checkStorageAndRecord on any button press,
 * ignoring the dialog and which button was pressed.
 */
package com.vallevel.activity.zoom;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
    final SessionContentV3Activity activity;

    ExitDialogListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.checkStorageAndRecord();
    }
}
