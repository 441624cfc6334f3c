package com.vallevel.activity;

import android.content.DialogInterface;

/**
 * Closes the change-password screen when its success message is dismissed.
 */
class FinishOnDismissListener implements DialogInterface.OnClickListener {

    final ChangePasswordActivity activity;

    FinishOnDismissListener(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    /**
     * Any button that closes the success message finishes the screen, because which is not
     * checked.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
