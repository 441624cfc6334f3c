/*
 * Clears activity.activeDialog when the dialog is cancelled, so the activity stops holding a
 * dialog that has gone away.
 */
package com.vallevel.activity;

import android.content.DialogInterface;

class SessionCancelListener
    implements DialogInterface.OnCancelListener
{

    final SessionContentV3Activity activity;

    SessionCancelListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        activity.activeDialog = null;
    }
}
