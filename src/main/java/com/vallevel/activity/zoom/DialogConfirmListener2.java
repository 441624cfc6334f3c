/*
 * Dialog button listener that runs an optional ProceedCallback when the button is pressed.
 */
package com.vallevel.activity.zoom;

import android.content.DialogInterface;

class DialogConfirmListener2 implements DialogInterface.OnClickListener {
    final SessionContentV3Activity activity;
    final SessionContentV3Activity.ProceedCallback callback;

    DialogConfirmListener2(SessionContentV3Activity activity, SessionContentV3Activity.ProceedCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With a null callback the press does nothing beyond the dialog's own dismissal, and the
        // held activity is not consulted.
        if (this.callback != null) {
            this.callback.onSuccess();
        }
    }
}
