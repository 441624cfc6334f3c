package com.vallevel.activity;

import android.app.AlertDialog;
import android.view.View;

/**
 * Closes the session result dialog.
 */
class SessionResultCloseListener implements View.OnClickListener {
    final SessionContentV3Activity activity;
    final AlertDialog dialog;

    SessionResultCloseListener(SessionContentV3Activity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
