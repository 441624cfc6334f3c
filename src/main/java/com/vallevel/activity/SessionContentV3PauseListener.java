/*
 * Dialog button listener that dismisses its AlertDialog and then calls resetPage on the activity,
 * so the dialog is closed before the page reset begins.
 */
package com.vallevel.activity;

import android.app.AlertDialog;
import android.view.View;

class SessionContentV3PauseListener implements View.OnClickListener {

    final SessionContentV3Activity activity;

    final AlertDialog dialog;

    SessionContentV3PauseListener(SessionContentV3Activity sessionContentV3Activity, AlertDialog alertDialog) {
        this.activity = sessionContentV3Activity;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        this.activity.resetPage();
    }
}
