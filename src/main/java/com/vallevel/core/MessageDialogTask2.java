/*
 * Shows a non-cancelable dialog with the given title and message and a single OK button. Clicks on
 * that button go to AnswerValidator, which receives this task.
 */
package com.vallevel.core;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.vallevel.activity.view.CustomAlertDialogBuilder;
import com.vallevel.standard.activity.ResourceIds;

class MessageDialogTask2 implements Runnable {
        final String title;
        final String message;
        final DialogInterface.OnClickListener listener;
        final ActivityHelper host;
        MessageDialogTask2(ActivityHelper jthis, String title,  String message, DialogInterface.OnClickListener listener)
        {
        	this.host = jthis;
            this.title = title;
            this.message = message;
            this.listener = listener;
        }

        @Override
        public void run() {
            try {
                // Nothing is shown for a finishing activity, since its window can no longer host a
                // dialog.
                if (host.activity.isFinishing())
                    return;

                CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(host.activity);
                builder.setTitle(title);
                builder.setCancelable(false);
                builder.setMessage(message);
                builder.setPositiveButton(host.activity.getString(ResourceIds.StringIds.operation_ok), new AnswerValidator(this));
                AlertDialog dialog = builder.create();

                // With the navigation bar hidden, the window is prepared before show() and the
                // system UI is hidden again afterwards.
                if (host.isNavigationBarHidden())
                    AppUtils.prepareWindow(dialog.getWindow());

                dialog.show();

                if (host.isNavigationBarHidden()) {
                    AppUtils.hideSystemUi(dialog.getWindow());
                    AppUtils.applyWindowFlags(dialog.getWindow());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

	}
