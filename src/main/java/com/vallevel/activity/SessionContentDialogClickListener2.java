/*
 * Dialog button listener that holds the activity; its onClick ignores both the dialog and the
 * button index and takes no action.
 */
package com.vallevel.activity;

import android.content.DialogInterface;

class SessionContentDialogClickListener2 implements DialogInterface.OnClickListener {
    final SessionContentV3Activity activity;

    SessionContentDialogClickListener2(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
