/*
 * Handles the exit button of the summary dialog. The dialog it was built with is dismissed first,
 * then the activity's onBackClick runs as if the back control had been pressed.
 */
package com.vallevel.activity.zoom;

import android.app.AlertDialog;
import android.view.View;

/**
 * Leaves the session from the summary dialog.
 */
class DialogExitListener implements View.OnClickListener {
    final SessionContentV3Activity activity;
    final AlertDialog dialog;

    DialogExitListener(SessionContentV3Activity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.onBackClick();
    }
}
