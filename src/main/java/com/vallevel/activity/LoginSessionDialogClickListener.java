/*
 * Click handler for the suggestion dialog's button: it dismisses the dialog, clears the activity's
 * reference to it, and finishes the activity with RESULT_OK when the helper settings ask for that.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.view.View;

class LoginSessionDialogClickListener implements View.OnClickListener {
    final LoginBySessionCodeActivity_v3 activity;

    LoginSessionDialogClickListener(LoginBySessionCodeActivity_v3 loginBySessionCodeActivity_v3) {
        this.activity = loginBySessionCodeActivity_v3;
    }

    @Override
    public void onClick(View view) {
        this.activity.suggestDialog.dismiss();
        this.activity.suggestDialog = null;
        if (this.activity.getBaseHelper().settings.shouldFinishOnDismiss()) {
            this.activity.setResult(Activity.RESULT_OK);
            this.activity.finish();
        }
    }
}
