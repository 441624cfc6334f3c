/*
 * Close-button handler for the session error dialog built by SessionErrorRunnable; pressing it
 * calls the session activity's onBackButtonClicked through the runnable's owner chain.
 */
package com.vallevel.activity;

import android.content.DialogInterface;

class ErrorDialogOkListener implements DialogInterface.OnClickListener {

    final SessionErrorRunnable runnable;

    ErrorDialogOkListener(SessionErrorRunnable runnable) {
        super();
        this.runnable = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        runnable.owner.activity.onBackButtonClicked();
    }
}
