/*
 * Dialog button listener that dismisses its AlertDialog and then ends the session by calling
 * finishSession with the flags false, false, true, true, always in that order.
 */
package com.vallevel.activity;

import android.app.AlertDialog;
import android.view.View;

class SessionContentV3CancelConfirmListener implements View.OnClickListener {

    final SessionContentV3Activity activity;

    final AlertDialog dialog;

    SessionContentV3CancelConfirmListener(SessionContentV3Activity sessionContentV3Activity, AlertDialog alertDialog) {
        this.activity = sessionContentV3Activity;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        this.activity.finishSession(false, false, true, true);
    }
}
