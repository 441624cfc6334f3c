/*
 * Clears activity.activeDialog when the dialog is dismissed, so the activity stops holding a
 * dialog that has gone away.
 */
package com.vallevel.activity;

import android.content.DialogInterface;

class SessionDismissListener
    implements DialogInterface.OnDismissListener
{

    final SessionContentV3Activity activity;

    SessionDismissListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        activity.activeDialog = null;
    }
}
