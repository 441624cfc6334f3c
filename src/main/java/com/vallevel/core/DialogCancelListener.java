/*
 * Finishes the owning activity when the loading dialog is cancelled, so cancelling leaves the
 * screen entirely.
 */
package com.vallevel.core;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final LoadingDialogTask task;

    DialogCancelListener(LoadingDialogTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        task.controller.activity.finish();
    }
}
