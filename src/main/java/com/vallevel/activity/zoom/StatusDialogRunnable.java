/*
 * Turns a connection status code into UI on the main thread. Codes 10, 11 and 12 pick a message,
 * close the activity's connections, and then either force a logout (10) or show a warning dialog
 * that cannot be cancelled (11, 12). Code 2 only marks the web socket as closed, and any other
 * code does nothing.
 */
package com.vallevel.activity.zoom;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Window;

import com.vallevel.activity.view.CustomAlertDialogBuilder;
import com.vallevel.core.AppUtils;
import com.vallevel.standard.activity.ResourceIds;

class StatusDialogRunnable implements Runnable {
    final ConnectionCodeHandler owner;

    final int code;

    StatusDialogRunnable(ConnectionCodeHandler owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public void run() {
        String errorMsg = "";
        switch (code) {
            case 10:
                errorMsg = owner.activity.getResources().getString(ResourceIds.StringIds.student_login_from_other_terminal);
                break;
            case 11:
                errorMsg = AppUtils.getString(ResourceIds.StringIds.student_limit_online, (Context) owner.activity);
                break;
            case 12:
                errorMsg = AppUtils.getString(ResourceIds.StringIds.student_completed_session, (Context) owner.activity);
                break;
            case 2:
                // Code 2 sets no message, so connections stay open and no dialog is shown.
                owner.activity.isWebSocketOpen = false;
                break;
            default:
                break;
        }
        // An empty message means no action; code 0, the value when parsing failed, reaches neither
        // branch.
        if (!errorMsg.equals("")) {
            owner.activity.closeConnections();
            if (code == 10) {
                AppUtils.forceLogout(owner.activity);
            } else {
                try {
                    // No dialog is built once the activity is finishing, and exceptions from
                    // building or showing it are caught and dropped.
                    if (!owner.activity.isFinishing()) {
                        CustomAlertDialogBuilder alert = new CustomAlertDialogBuilder(owner.activity);
                        alert.setTitle(ResourceIds.StringIds.dialog_warning);
                        alert.setCancelable(false);
                        alert.setMessage(errorMsg);
                        alert.setPositiveButton(ResourceIds.StringIds.operation_close, new DialogConfirmListener(this));
                        AlertDialog dlg = alert.create();
                        Window window = dlg.getWindow();
                        // The AppUtils window hooks run around show() in this order: before,
                        // after, then finish.
                        AppUtils.beforeDialogShow(window);
                        dlg.show();
                        AppUtils.afterDialogShow(window);
                        AppUtils.finishDialogShow(window);
                    }
                } catch (Exception e) {
                }
            }
        }
    }
}
