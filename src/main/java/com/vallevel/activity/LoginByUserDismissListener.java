/*
 * Click listener that closes the activity's login dialog.
 */
package com.vallevel.activity;

import android.view.View;

class LoginByUserDismissListener implements View.OnClickListener {

    final LoginByUserActivity_v3 activity;

    LoginByUserDismissListener(LoginByUserActivity_v3 byUserActivity_v3) {
        this.activity = byUserActivity_v3;
    }

    @Override
    public void onClick(View view) {
        this.activity.loginDialog.dismiss();
        // Clearing the field drops the activity's reference to the dismissed dialog.
        this.activity.loginDialog = null;
    }
}
