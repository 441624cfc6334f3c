/*
 * Button handler that holds the dialog it belongs to, so that it can close that dialog before it
 * submits.
 */
package com.vallevel.activity.zoom;

import android.app.AlertDialog;
import android.view.View;

/**
 * Closes the not-answered dialog and submits the answers anyway.
 */
class NotAnsweredButtonListener implements View.OnClickListener {
    final SessionContentV3Activity activity;
    final AlertDialog dialog;

    NotAnsweredButtonListener(SessionContentV3Activity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        // The dialog is closed before submitAnswer is called, so it is gone whatever submitting
        // then does.
        dialog.dismiss();
        activity.submitAnswer();
    }
}
