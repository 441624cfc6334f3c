/*
 * Shows a warning dialog with the request-error message, OK running the caller's listener and
 * Cancel only closing it.
 */
package com.vallevel.core;

import android.content.DialogInterface;

import com.vallevel.standard.activity.R;

/**
 * The request failed: the user may try again (the listener) or give up.
 */
class RetryDialogRunnable implements Runnable {
    final ActivityHelper host;
    final DialogInterface.OnClickListener listener;

    RetryDialogRunnable(ActivityHelper host, DialogInterface.OnClickListener listener) {
        this.host = host;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Run directly rather than posted, so this must already be on the thread that may show
        // dialogs; false is the flag TwoButtonDialogRunnable also passes.
        new CancelableTwoButtonDialogRunnable(host, host.activity.getString(R.string.dialog_warning), false,
                host.activity.getString(R.string.request_error1), host.activity.getString(R.string.operation_ok), listener,
                host.activity.getString(R.string.operation_cancel), null).run();
    }
}
