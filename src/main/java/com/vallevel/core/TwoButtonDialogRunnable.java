/*
 * Fixes the not-cancelable flag and reorders its arguments for the parent dialog.
 */
package com.vallevel.core;

import android.content.DialogInterface;

/**
 * A yes/no question that must be answered (not cancelable).
 */
class TwoButtonDialogRunnable extends CancelableTwoButtonDialogRunnable {

    TwoButtonDialogRunnable(ActivityHelper host, String title, String message, String no, String yes,
                            DialogInterface.OnClickListener noListener, DialogInterface.OnClickListener yesListener) {
        // The parent takes yes and its listener before no, the reverse of this constructor's
        // order.
        super(host, title, false, message, yes, yesListener, no, noListener);
    }
}
