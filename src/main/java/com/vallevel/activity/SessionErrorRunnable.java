/*
 * Turns a numeric code from a session hub message into action on the session activity;
 * SessionSignalRHandler posts it to the UI thread. Codes 10, 11 and 12 each pick a message and
 * close the activity's connections. Code 2 only marks the session as not running, and any other
 * code does nothing.
 */
package com.vallevel.activity;

import android.app.AlertDialog;

import com.vallevel.activity.view.CustomAlertDialogBuilder;
import com.vallevel.core.AppUtils;
import com.vallevel.standard.activity.ResourceIds.StringIds;

class SessionErrorRunnable implements Runnable {

    final SessionSignalRHandler owner;
    final int code;

    SessionErrorRunnable(SessionSignalRHandler owner, int code) {
        super();
        this.owner = owner;
        this.code = code;
    }

    @Override
    public void run() {
        String error = "";
        switch (code) {
            case 10:
                error = owner.activity.getResources().getString(StringIds.student_login_from_other_terminal);
                break;
            case 11:
                error = AppUtils.getLocalizedString(StringIds.student_limit_online, owner.activity);
                break;
            case 12:
                error = AppUtils.getLocalizedString(StringIds.student_completed_session, owner.activity);
                break;
            case 2:
                owner.activity.sessionRunning = false;
                break;
        }
        // Only codes 10, 11 and 12 assign a message, so code 2 and unknown codes skip this branch.
        if (!error.equals("")) {
            owner.activity.closeConnections();
            // Code 10 forces a logout instead of showing a dialog; codes 11 and 12 show a
            // non-cancelable warning whose close button goes through ErrorDialogOkListener.
            if (code == 10) {
                AppUtils.forceLogout(owner.activity);
            } else {
                try {
                    // No dialog is built once the activity is finishing, and any exception while
                    // building or showing it is caught with no further action.
                    if (!owner.activity.isFinishing()) {
                        CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(owner.activity);
                        builder.setTitle(StringIds.dialog_warning);
                        builder.setCancelable(false);
                        builder.setMessage(error);
                        builder.setPositiveButton(StringIds.operation_close, new ErrorDialogOkListener(this));
                        AlertDialog alertDialog = builder.create();
                        AppUtils.prepareDialogWindow(alertDialog.getWindow());
                        alertDialog.show();
                        AppUtils.styleDialogWindow(alertDialog.getWindow());
                        AppUtils.finalizeDialogWindow(alertDialog.getWindow());
                    }
                } catch (Exception ex) {

                }
            }
        }
    }
}
