package com.vallevel.core;

import android.view.View;

/**
 * The close button of the session result dialog.
 */
class DismissClickListener implements View.OnClickListener {
    final SessionResultDialog dialog;

    DismissClickListener(SessionResultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Closing goes through the dialog's own method, not through the view.
        dialog.dismissDialog();
    }
}
