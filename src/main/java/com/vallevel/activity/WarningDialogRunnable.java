/*
 * Shows a non-cancelable warning dialog over the session content activity after closing the
 * activity's connections. As a Runnable it can be posted and run later. An empty message does
 * nothing.
 */
package com.vallevel.activity;

import android.app.AlertDialog;

import com.vallevel.activity.view.CustomAlertDialogBuilder;
import com.vallevel.core.AppUtils;
import com.vallevel.standard.activity.ResourceIds;

class WarningDialogRunnable implements Runnable   {
    final SessionContentV3Activity activity;
    final String message;

    WarningDialogRunnable(SessionContentV3Activity activity, String message)   {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        // The message must be non-null. An empty message skips both the connection close and the
        // dialog.
        if (!message.equals(""))   {
            // Connections are closed even when the activity is finishing and no dialog is shown.
            activity.closeConnections();

            try   {
                if (!activity.isFinishing())   {
                    CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(activity);
                    builder.setTitle("Warning");
                    builder.setCancelable(false);
                    builder.setMessage(message);
                    // The close button's listener is given this runnable.
                    builder.setPositiveButton(ResourceIds.StringIds.operation_close, new DialogClickListener(this));
                    AlertDialog alert = builder.create();
                    // The window is set up before show, and the display and system-UI calls come
                    // after it.
                    AppUtils.setupDialogWindow(alert.getWindow());
                    alert.show();
                    AppUtils.showDialogWindow(alert.getWindow());
                    AppUtils.hideSystemUi(alert.getWindow());
                }
            } catch (Exception ex)   {

            }
        }
    }
}
