/*
 * Runnable that dismisses the helper's warning dialog, then shows a non-cancelable session-offline
 * notice with an OK button wired to SessionOfflineOkListener. The dialog is stored in
 * owner.warningDialog; exceptions are ignored.
 */
package com.vallevel.core;

import android.content.DialogInterface;

import com.vallevel.activity.view.CustomAlertDialogBuilder;
import com.vallevel.standard.activity.ResourceIds;

class SessionOfflineDialog implements Runnable {
    final ActivityHelper owner;
    final DialogInterface.OnClickListener okListener;

    SessionOfflineDialog(ActivityHelper owner, DialogInterface.OnClickListener okListener) {
        this.owner = owner;
        this.okListener = okListener;
    }

    public void run() {
        // The old warning dialog is dismissed even when the activity is finishing and no new one
        // is shown.
        owner.dismissWarningDialog();

        try {
            if ( owner.activity.isFinishing() ) return;

            CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(owner.activity);
            builder.setTitle(owner.activity.getString(ResourceIds.StringIds.dialog_notice))
                    .setCancelable(false)
                    .setMessage(owner.activity.getString(ResourceIds.StringIds.session_offline_linked_content))
                    .setPositiveButton(owner.activity.getString(ResourceIds.StringIds.operation_ok), new SessionOfflineOkListener(this));

            // Stored on the owner before show(), so a later dismissWarningDialog can close it.
            owner.warningDialog = builder.create();
            if ( owner.isNavigationBarHidden() )
                AppUtils.beforeShowDialog(owner.warningDialog.getWindow());
            owner.warningDialog.show();
            if ( owner.isNavigationBarHidden() ) {
                AppUtils.hideNavigationBar(owner.warningDialog.getWindow());
                AppUtils.afterShowDialog(owner.warningDialog.getWindow());
            }
        }catch(Exception ex) {
        }
    }
}
