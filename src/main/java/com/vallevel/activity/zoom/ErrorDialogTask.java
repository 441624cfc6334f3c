/*
 * Runnable that closes the activity's connections and then shows a non-cancelable warning dialog
 * with the given message. The dialog's close button, through CloseDialogListener, calls
 * onBackClick.
 */
package com.vallevel.activity.zoom;

import android.app.AlertDialog;

import com.vallevel.activity.view.CustomAlertDialogBuilder;
import com.vallevel.core.AppUtils;
import com.vallevel.standard.activity.ResourceIds;

class ErrorDialogTask implements Runnable {
    final SessionContentV3Activity activity;
    final String message;

    ErrorDialogTask(SessionContentV3Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    public void run() {
        // An empty message skips everything, including closing connections. message must not be
        // null, because equals is called on it.
        if (!this.message.equals("")) {
            activity.closeConnections();

            // Any exception while building or showing the dialog is swallowed, leaving connections
            // closed and no dialog shown.
            try {
                // Connections are already closed even if the activity is finishing, but the dialog
                // is built only for a live activity, since showing one on a finishing activity can
                // fail.
                if (!this.activity.isFinishing()) {
                    CustomAlertDialogBuilder dialogInterface = new CustomAlertDialogBuilder(this.activity);

                    dialogInterface.setTitle("Warning");
                    dialogInterface.setCancelable(false);
                    dialogInterface.setMessage(this.message);
                    dialogInterface.setPositiveButton(
                            ResourceIds.StringIds.operation_close,
                            new CloseDialogListener(this));

                    AlertDialog alertDialog = dialogInterface.create();
                    AppUtils.prepareDialogWindow(alertDialog.getWindow());
                    alertDialog.show();
                    AppUtils.styleDialogWindow(alertDialog.getWindow());
                    AppUtils.finishDialogWindow(alertDialog.getWindow());
                }
            } catch (Exception ex) {
            }
        }
    }
}
