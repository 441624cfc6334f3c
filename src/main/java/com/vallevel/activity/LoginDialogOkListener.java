/*
 * Dialog button listener for the login activity whose click handler runs no code, so a click does
 * only what the dialog itself does.
 */
package com.vallevel.activity;

import android.content.DialogInterface;

class LoginDialogOkListener implements DialogInterface.OnClickListener {

    final LoginActivity activity;

    LoginDialogOkListener(LoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
