package com.vallevel.core;

import android.content.DialogInterface;

/**
 * The OK button of the session-offline notice: the notice goes, then the caller's listener runs.
 */
class SessionOfflineOkListener implements DialogInterface.OnClickListener {
    final SessionOfflineDialog owner;

    SessionOfflineOkListener(SessionOfflineDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The notice is dismissed first, so anything the listener opens comes after it. With no
        // listener, OK only dismisses.
        owner.owner.dismissWarningDialog();
        if (owner.okListener != null) {
            owner.okListener.onClick(dialog, which);
        }
    }
}
