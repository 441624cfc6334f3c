/*
 * Dialog listener that runs the given success callback whichever button was pressed; the button
 * index is ignored.
 */
package com.vallevel.activity;

import android.content.DialogInterface;

class SessionDialogClickListener implements DialogInterface.OnClickListener {
    final SessionContentV3Activity activity;
    final SessionContentV3Activity.SuccessCallback callback;

    SessionDialogClickListener(SessionContentV3Activity activity, SessionContentV3Activity.SuccessCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // With a null callback the click does nothing here.
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
