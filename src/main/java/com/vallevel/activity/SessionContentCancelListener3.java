/*
 * When the progress dialog is cancelled, reaches the activity through two holder links and
 * dismisses its busy dialog.
 */
package com.vallevel.activity;

import android.content.DialogInterface;

class SessionContentCancelListener3
    implements DialogInterface.OnCancelListener {

    final SessionContentPermissionListener holder;

    SessionContentCancelListener3(
        SessionContentPermissionListener scpl) {
    	holder = scpl;
    }

    public void onCancel(DialogInterface dialogInterface) {
    	holder.holder.activity.getBaseHelper().dismissBusyDialog();
    }
}
