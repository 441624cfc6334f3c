package com.vallevel.activity.zoom;

import android.app.AlertDialog;
import android.view.View;

/**
 * Closes the not-answered dialog from its second close button.
 */
class NotAnsweredSecondCloseListener implements View.OnClickListener {
    final SessionContentV3Activity activity;
    final AlertDialog dialog;

    NotAnsweredSecondCloseListener(SessionContentV3Activity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
