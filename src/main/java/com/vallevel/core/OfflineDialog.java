/*
 * Runnable that first dismisses the helper's current error dialog. Then, if the app's offline
 * message is enabled, it shows a non-cancelable offline dialog with a single button wired to
 * OfflineMessageOkListener. Exceptions while building or showing it are ignored.
 */
package com.vallevel.core;

import com.vallevel.activity.view.CustomAlertDialogBuilder;
import com.vallevel.standard.activity.ResourceIds;

class OfflineDialog implements Runnable {
    final ActivityHelper owner;

    OfflineDialog(ActivityHelper owner) {
        this.owner = owner;
    }

    public void run() {
        owner.dismissErrorDialog();

        // When the offline message is disabled, the only effect is the dismissal above.
        if ( EQLApplication.getInstance().isOfflineMessageEnabled() ) {
            try {
                CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(owner.activity);
                builder.setTitle(owner.activity.getString(ResourceIds.StringIds.offline_message3_title))
                        .setCancelable(false)
                        .setMessage(owner.activity.getString(ResourceIds.StringIds.offline_message3))
                        .setPositiveButton(owner.activity.getString(ResourceIds.StringIds.offline_message3_btn), new OfflineMessageOkListener(this));

                // The dialog is stored on the owner before it is shown, so a later
                // dismissErrorDialog can close it.
                owner.errorDialog = builder.create();
                if ( owner.isNavigationBarHidden() )
                    AppUtils.beforeShowDialog(owner.errorDialog.getWindow());
                owner.errorDialog.show();
                if ( owner.isNavigationBarHidden() ) {
                    AppUtils.hideNavigationBar(owner.errorDialog.getWindow());
                    AppUtils.afterShowDialog(owner.errorDialog.getWindow());
                }
            }catch(Exception ex) {
            }
        }
    }
}
