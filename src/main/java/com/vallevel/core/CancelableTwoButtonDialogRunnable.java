/*
 * Shows the dialog when run and records it in the helper's warningDialog, so the helper's
 * dismissWarningDialog can close it later. The order matters: the previous warning dialog is
 * dismissed first, then nothing is shown if the activity is finishing, then the dialog is built
 * from the constructor's fields. Immersive mode is handled around show() only when the helper
 * hides the navigation bar. Any exception is printed and not rethrown.
 */
package com.vallevel.core;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.vallevel.activity.view.CustomAlertDialogBuilder;

/**
 * A titled message with a positive (first) and a negative (second) button; the dialog is kept as
 * the helper's warning dialog, replacing an earlier one.
 */
class CancelableTwoButtonDialogRunnable implements Runnable {
    final ActivityHelper host;
    final String title;
    final boolean cancelable;
    final String message;
    final String positiveText;
    final DialogInterface.OnClickListener positiveListener;
    final String negativeText;
    final DialogInterface.OnClickListener negativeListener;

    CancelableTwoButtonDialogRunnable(ActivityHelper host, String title, boolean cancelable, String message,
                                      String positiveText, DialogInterface.OnClickListener positiveListener,
                                      String negativeText, DialogInterface.OnClickListener negativeListener) {
        this.host = host;
        this.title = title;
        this.cancelable = cancelable;
        this.message = message;
        this.positiveText = positiveText;
        this.positiveListener = positiveListener;
        this.negativeText = negativeText;
        this.negativeListener = negativeListener;
    }

    @Override
    public void run() {
        try {
            // Dismissing comes before the finishing check, so an old warning dialog is closed even
            // when no new one is shown.
            host.dismissWarningDialog();
            if (host.activity.isFinishing()) {
                return;
            }
            CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(host.activity);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setCancelable(cancelable);
            builder.setPositiveButton(positiveText, positiveListener);
            builder.setNegativeButton(negativeText, negativeListener);
            AlertDialog dialog = builder.create();
            // Stored before show(), so the helper holds this dialog from the moment it exists.
            host.warningDialog = dialog;
            // prepareImmersive runs on the window before it appears; applyImmersive and
            // completeImmersive run after show().
            if (host.isNavigationBarHidden()) {
                AppUtils.prepareImmersive(dialog.getWindow());
            }
            dialog.show();
            if (host.isNavigationBarHidden()) {
                AppUtils.applyImmersive(dialog.getWindow());
                AppUtils.completeImmersive(dialog.getWindow());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
