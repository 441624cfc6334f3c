package com.vallevel.activity.zoom;

import android.app.AlertDialog;
import android.view.View;

/**
 * Ends the session and shows its results from the summary dialog.
 */
class DialogResultListener implements View.OnClickListener {
    final SessionContentV3Activity activity;
    final AlertDialog dialog;

    DialogResultListener(SessionContentV3Activity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // Unlike the exit button, this ends the session through finishSessionFlow rather than
        // onBackClick.
        activity.finishSessionFlow(false, false, true, true);
    }
}
