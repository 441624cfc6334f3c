/*
 * Click listener that forwards a tap to the login-by-user activity's onGoClicked handler; the
 * clicked view is not used.
 */
package com.vallevel.activity;

import android.view.View;

class LoginByUserSecondClickListener implements View.OnClickListener {

    final LoginByUserActivity_v3_ activity;

    LoginByUserSecondClickListener(LoginByUserActivity_v3_ activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onGoClicked();
    }
}
