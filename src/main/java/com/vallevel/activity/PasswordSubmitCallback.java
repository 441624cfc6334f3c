package com.vallevel.activity;

import com.vallevel.core.AppUtils;
import com.vallevel.core.EQLApplication;

/**
 * Ends a password change: on success a remembered login keeps the new password, and the screen
 * says it is done; otherwise the error is shown.
 */
class PasswordSubmitCallback implements ChangePasswordActivity.ResultCallback {

    final ChangePasswordActivity activity;
    final String currentPassword;
    final String newPassword;

    PasswordSubmitCallback(ChangePasswordActivity activity, String currentPassword, String newPassword) {
        this.activity = activity;
        this.currentPassword = currentPassword;
        this.newPassword = newPassword;
    }

    @Override
    public void onResult(boolean result, int status, String message) {
        // On failure nothing is saved and onChangeSuccess is not called.
        if (!result) {
            activity.showError(status, message);
            return;
        }
        // Only a remembered login is rewritten, so the next automatic login uses the new password
        // instead of the old one.
        if (EQLApplication.getInstance().isRemember()) {
            // The saved entry keeps the activity's user name, role and school; only the password
            // changes.
            AppUtils.saveLoginInfo(activity.userName, newPassword, activity.role, activity.school, true, activity);
        }
        activity.onChangeSuccess();
    }
}
