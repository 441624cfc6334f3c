/*
 * Shows the shared indeterminate, non-cancelable progress dialog with the given title and message.
 * It reuses AppUtils.progressDialog if that field is still set after the initial dismissal.
 */
package com.vallevel.core;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.vallevel.standard.activity.ResourceIds;

final class ProgressDialogTask implements Runnable {
    final Context context;
    final String title;
    final String message;
    ProgressDialogTask(Context context, String title, String message)
    {
        this.context = context;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        AppUtils.dismissProgressDialog();
        try {
            if (AppUtils.progressDialog == null) {
                AppUtils.progressDialog =  ProgressDialog.show(context, title, message,true, false);
                // With no message, the default look is replaced by a transparent background and
                // the progressdialog layout.
                if (message == null || message.equals("")) {
                    AppUtils.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    AppUtils.progressDialog.setContentView(ResourceIds.LayoutIds.progressdialog);
                }
            } else {
                // A reused dialog is given the new title and shown again, with cancelling turned
                // off once more.
                AppUtils.progressDialog.setTitle(title);
                AppUtils.progressDialog.setMessage(message);
                AppUtils.progressDialog.setCancelable(false);
                AppUtils.progressDialog.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
