/*
 * Click listener that forwards a tap to the login-by-user activity's onQrCodeClicked handler and
 * ignores which view was tapped.
 */
package com.vallevel.activity;

import android.view.View;

class LoginByUserClickListener2 implements View.OnClickListener {

    final LoginByUserActivity_v3_ activity;

    LoginByUserClickListener2(LoginByUserActivity_v3_ activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onQrCodeClicked();
    }
}
