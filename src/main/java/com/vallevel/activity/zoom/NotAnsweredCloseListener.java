package com.vallevel.activity.zoom;

import android.app.AlertDialog;
import android.view.View;

/**
 * Closes the not-answered dialog.
 */
class NotAnsweredCloseListener implements View.OnClickListener {
    final SessionContentV3Activity activity;
    final AlertDialog dialog;

    NotAnsweredCloseListener(SessionContentV3Activity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
