/*
 * Dialog button listener that first dismisses the AlertDialog it was given, then runs the
 * activity's onBackButtonClicked. The order means the dialog is closed before the back handling
 * starts.
 */
package com.vallevel.activity;

import android.app.AlertDialog;
import android.view.View;

class SessionContentDialogConfirmListener implements View.OnClickListener {

    final SessionContentV3Activity activity;

    final AlertDialog dialog;

    SessionContentDialogConfirmListener(SessionContentV3Activity sessionContentV3Activity, AlertDialog alertDialog) {
        this.activity = sessionContentV3Activity;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        this.activity.onBackButtonClicked();
    }
}
