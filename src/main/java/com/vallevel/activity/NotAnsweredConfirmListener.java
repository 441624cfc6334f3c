/*
 * Finishes the session despite unanswered questions. The dialog is dismissed before
 * showSessionResultDialog is called, so the result appears after the list has closed.
 */
package com.vallevel.activity;

import android.app.AlertDialog;
import android.view.View;

/**
 * Finishes the session although some questions are unanswered, showing the result.
 */
class NotAnsweredConfirmListener implements View.OnClickListener {
    final SessionContentV3Activity activity;
    final AlertDialog dialog;

    NotAnsweredConfirmListener(SessionContentV3Activity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.showSessionResultDialog();
    }
}
