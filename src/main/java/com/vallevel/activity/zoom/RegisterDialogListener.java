package com.vallevel.activity.zoom;

import android.content.DialogInterface;

/**
 * Yes to registering for the session: opens the student registration.
 */
class RegisterDialogListener implements DialogInterface.OnClickListener {
    /**
     * Holds the activity that opens the student registration.
     */
    final SessionContentV3Activity activity;

    RegisterDialogListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.openStudentRegister();
    }
}
