/*
 * Handles the export button of the summary dialog. It dismisses the dialog passed in at
 * construction, then asks the activity to export the session's answers through
 * exportSessionAnswer.
 */
package com.vallevel.activity.zoom;

import android.app.AlertDialog;
import android.view.View;

/**
 * Exports the answers from the summary dialog.
 */
class DialogExportListener implements View.OnClickListener {
    final SessionContentV3Activity activity;
    final AlertDialog dialog;

    DialogExportListener(SessionContentV3Activity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.exportSessionAnswer();
    }
}
