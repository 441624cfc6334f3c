package com.vallevel.activity;

import com.vallevel.core.ConfirmDialog;

/**
 * Sends the password change once the service check has answered; the two passwords and the
 * result callback wait here until then.
 */
class ChangePasswordHolder implements ConfirmDialog.ConnectionCallback {

    final ChangePasswordActivity activity;
    final String currentPassword;
    final String newPassword;
    final ChangePasswordActivity.ResultCallback resultCallback;

    ChangePasswordHolder(ChangePasswordActivity activity, String currentPassword, String newPassword,
                         ChangePasswordActivity.ResultCallback resultCallback) {
        this.activity = activity;
        this.currentPassword = currentPassword;
        this.newPassword = newPassword;
        this.resultCallback = resultCallback;
    }

    @Override
    public void Success() {
        // Runs only after the service check succeeded; the two passwords wait in this holder until
        // then.
        activity.sendChangePassword(currentPassword, newPassword, resultCallback);
    }

    @Override
    public void Failed() {
        // A failed check reports failure with code -1 and an empty message, and nothing is sent.
        resultCallback.onResult(false, -1, "");
    }
}
