/*
 * Replaces the helper's info dialog with a non-cancelable one-button message, matching the
 * screen's immersive mode when its navigation bar is hidden.
 */
package com.vallevel.core;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.vallevel.activity.view.CustomAlertDialogBuilder;

/**
 * A message with a single button; the dialog is kept as the helper's info dialog.
 */
class OptionDialogRunnable implements Runnable {
    final ActivityHelper host;
    final String message;
    final String buttonText;
    final DialogInterface.OnClickListener listener;

    OptionDialogRunnable(ActivityHelper host, String message, String buttonText, DialogInterface.OnClickListener listener) {
        this.host = host;
        this.message = message;
        this.buttonText = buttonText;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            // Closing the previous info dialog first means host.infoDialog never loses track of
            // one still showing.
            host.dismissInfoDialog();
            // A finishing activity gets no new dialog; the old one is already gone.
            if (host.activity.isFinishing()) {
                return;
            }
            CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(host.activity);
            builder.setCancelable(false);
            builder.setMessage(message);
            builder.setPositiveButton(buttonText, listener);
            AlertDialog dialog = builder.create();
            // Stored before showing so dismissInfoDialog can close this one later.
            host.infoDialog = dialog;
            if (host.isNavigationBarHidden()) {
                // Window setup goes before show and the rest after it, once the dialog's window is
                // attached.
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
